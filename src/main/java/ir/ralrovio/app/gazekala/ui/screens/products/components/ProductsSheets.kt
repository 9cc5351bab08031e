/*
 * Two modal bottom sheets for the products screen: one picks a sort order and the other edits the
 * filter choices. Neither sheet keeps state of its own. The current sort, selected chips and
 * pure-only flag come in as arguments, and each tap is only reported through a callback, so a new
 * selection appears only after the caller updates its state and recomposes. Neither sheet closes
 * itself when something is picked; closing goes through onDismiss, which ModalBottomSheet calls on
 * a dismiss request. SheetTitle gives both sheets the same heading.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsChip
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsSort
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** One radio row per sort; picking one reports it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductsSortSheet(
    currentSort: ProductsSort,
    onSortSelected: (ProductsSort) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // selectableGroup marks the column as a single-choice group for accessibility, so the rows
        // below are announced together. navigationBarsPadding keeps the last row above the system
        // navigation bar.
        Column(Modifier.navigationBarsPadding().padding(bottom = 16.dp).selectableGroup()) {
            SheetTitle(stringResource(R.string.products_sort_sheet_title))
            // There is one row per enum entry, in declaration order, so a new ProductsSort entry
            // gets a row here with no change, provided it has a labelRes.
            ProductsSort.entries.forEach { sort ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = sort == currentSort,
                            role = Role.RadioButton,
                            onClick = { onSortSelected(sort) },
                        )
                        .padding(horizontal = ProductsDimens.screenPadding, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick is null so the radio button is not a second touch target; the row's
                    // selectable handles the tap, which gives one click and one accessibility node
                    // per option.
                    RadioButton(selected = sort == currentSort, onClick = null)
                    Text(stringResource(sort.labelRes), modifier = Modifier.padding(start = 8.dp), fontSize = 14.sp)
                }
            }
        }
    }
}

/** Chip toggles, the pure-only switch when purity data exists, and a clear-all action. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductsFilterSheet(
    chips: List<ProductsChip>,
    selectedChips: Set<ProductsChip>,
    hasPurityData: Boolean,
    pureOnly: Boolean,
    onToggleChip: (ProductsChip) -> Unit,
    onTogglePureOnly: () -> Unit,
    onClearFilters: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The chip content is built once, outside the sheet, and reused for every item. It is called
    // with the item scope and the chip's index.
    val chipContent = ChipItemContent(chips, selectedChips, AppTheme.extendedColors, onToggleChip)
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.navigationBarsPadding().padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SheetTitle(stringResource(R.string.shop_filter))
            // The row is skipped when there are no chips, so no empty band or extra spacing is
            // left.
            if (chips.isNotEmpty()) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ProductsDimens.screenPadding),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Items are keyed by chip name so Compose keeps each chip's identity if the
                    // list changes. Names must be unique within chips, because LazyRow rejects
                    // duplicate keys.
                    items(count = chips.size, key = { chips[it].name }) { chipContent(this, it) }
                }
            }
            // The pure-only switch appears only when hasPurityData is true; otherwise pureOnly is
            // not shown at all.
            if (hasPurityData) PureOnlyToggleRow(checked = pureOnly, onToggle = onTogglePureOnly)
            // The clear action is always shown, even when nothing is selected. Its outer inset is
            // half the screen padding.
            TextButton(
                onClick = onClearFilters,
                modifier = Modifier.padding(horizontal = ProductsDimens.screenPadding / 2),
            ) {
                Text(stringResource(R.string.products_clear_filters), fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Shared heading for both sheets, padded to the same horizontal inset as the rows under it.
 */
@Composable
private fun SheetTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = ProductsDimens.screenPadding, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 16.sp,
        fontWeight = FontWeight.Black,
    )
}
