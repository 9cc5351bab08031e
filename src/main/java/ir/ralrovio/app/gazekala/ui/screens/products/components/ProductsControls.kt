/*
 * Stateless Compose controls for a product list screen: a scrolling row of selectable chips, a
 * toolbar with a sort button, an optional filter button with a count badge and a grid/list toggle,
 * and a full-width toggle card. Each composable only displays the values it is given (selected
 * set, sort, view mode, checked) and reports taps through callbacks, so nothing changes on screen
 * until the caller updates its state and recomposes. Colors come from AppTheme.extendedColors, and
 * sizes and shapes come from ProductsDimens, which the private outlinedControl modifier also uses.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.ViewAgenda
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.EightPointStar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.products.PURE_ONLY_THRESHOLD
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsChip
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsSort
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewMode
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Chip taps only report the chip, with no selection change here, so the caller decides whether
 * chips act as single or multiple choice by how it updates the selected set.
 */
@Composable
fun ProductsChipsRow(
    chips: List<ProductsChip>,
    selected: Set<ProductsChip>,
    onChipClick: (ProductsChip) -> Unit,
    modifier: Modifier = Modifier,
) {
    val extendedColors = AppTheme.extendedColors
    LazyRow(
        modifier = modifier.fillMaxWidth().selectableGroup(),
        contentPadding = PaddingValues(horizontal = ProductsDimens.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // LazyRow keys must be unique, so two chips with the same name would make it throw; stable
        // keys also keep each item's identity if the chips list is reordered.
        items(count = chips.size, key = { index -> chips[index].name }) { index ->
            val chip = chips[index]
            // An empty selected set leaves every chip unselected, drawn at 0.4 alpha text on the
            // searchPillContent background.
            val selectedChip = chip in selected

            // Modifier order matters: clip comes before background and selectable so the fill and
            // the ripple stay inside the pill, and padding comes last so the whole padded pill is
            // the touch target.
            Text(
                text = stringResource(chip.labelRes),
                color = extendedColors.onEmerald.copy(alpha = if (selectedChip) 1f else 0.4f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(
                        if (selectedChip) extendedColors.emerald
                        else extendedColors.searchPillContent,
                ).selectable(
                        selected = selectedChip,
                        role = Role.Button,
                        onClick = { onChipClick(chip) },
                    )
                    .padding(horizontal = 14.dp, vertical = 6.dp),
            )
        }
    }
}

/**
 * The row has the fixed height controlSize, and its children use fillMaxHeight to match it; the
 * sort control takes all width left over after the filter button and the view toggle.
 */
@Composable
fun ProductsToolsRow(
    sort: ProductsSort,
    isShowFilterButton: Boolean,
    activeFilterCount: Int,
    viewMode: ProductsViewMode,
    onSortClick: () -> Unit,
    onFilterClick: () -> Unit,
    onViewModeChange: (ProductsViewMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    val extendedColors = AppTheme.extendedColors
    // Horizontal screen padding is applied before height, so the controls line up with the chips
    // row's content padding.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = ProductsDimens.screenPadding, vertical = 0.dp)
                .height(ProductsDimens.controlSize),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ── Sort control ─────────────────────────────────────────────
        Row(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .outlinedControl()
                    .clickable(onClick = onSortClick, role = Role.Button)
                    .padding(horizontal = 12.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon is decorative (null description); because clickable merges its descendants'
            // semantics, the two text lines below become the spoken label of the sort control.
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.Sort,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = extendedColors.emerald,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) pushes the arrow icon to the far end, and maxLines = 1 cuts long sort
            // labels instead of letting them grow the fixed-height row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.products_sort_label),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                    maxLines = 1,
                )
                Text(
                    text = stringResource(sort.labelRes),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.sp,
                    maxLines = 1,
                )
            }
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // ── Filter button with active badge ──────────────────────────
        if (isShowFilterButton) {
            // The outer Box holds no modifier of its own, so the badge can be aligned to its
            // TopEnd and overlap the button's corner.
            Box {
                Box(
                    modifier =
                        Modifier
                            .size(ProductsDimens.controlSize)
                            .outlinedControl()
                            .clickable(onClick = onFilterClick, role = Role.Button),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Tune,
                        contentDescription = stringResource(R.string.shop_filter),
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.onSurface,
                    )
                }
                // The badge shows only for counts above zero, so zero or negative counts hide it;
                // the offset of 4dp right and 4dp up pushes it past the corner, and the 18dp
                // minimum size keeps one digit in a circle, while longer text widens it and the
                // 50% corners of CircleShape then draw a stadium.
                if (activeFilterCount > 0) {
                    Text(
                        text = activeFilterCount.toString(),
                        color = extendedColors.onEmerald,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Black,
                        lineHeight = 10.sp,
                        modifier =
                            Modifier
                                .align(Alignment.TopEnd)
                                .offset(x = 4.dp, y = (-4).dp)
                                .defaultMinSize(minWidth = 18.dp, minHeight = 18.dp)
                                .clip(CircleShape)
                                .background(extendedColors.emerald)
                                .padding(horizontal = 4.dp, vertical = 4.dp),
                    )
                }
            }
        }

        // ── Grid / List segmented toggle ─────────────────────────────
        Row(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .clip(ProductsDimens.controlShape)
                    .background(extendedColors.segmentedContainer)
                    .padding(3.dp)
                    .selectableGroup(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Each segment is selected by equality with viewMode, so a mode other than GRID or
            // LIST leaves both segments unselected.
            ViewModeSegment(
                vector = Icons.Outlined.GridView,
                label = stringResource(R.string.view_mode_grid),
                selected = viewMode == ProductsViewMode.GRID,
                onClick = { onViewModeChange(ProductsViewMode.GRID) },
            )
            ViewModeSegment(
                vector = Icons.Outlined.ViewAgenda,
                label = stringResource(R.string.view_mode_list),
                selected = viewMode == ProductsViewMode.LIST,
                onClick = { onViewModeChange(ProductsViewMode.LIST) },
            )
        }
    }
}

/**
 * Each segment is a fixed 38dp square tab with role Tab inside the parent's selectableGroup; the
 * selected one gets a shadow, a card background and emerald tint.
 */
@Composable
private fun ViewModeSegment(
    vector: ImageVector,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val extendedColors = AppTheme.extendedColors
    val shape = RoundedCornerShape(11.dp)
    // shadow must come before clip, since a clip applied first would cut the shadow off; the
    // conditional then() adds it only for the selected segment.
    Box(
        modifier =
            Modifier
                .size(38.dp)
                .then(if (selected) Modifier.shadow(2.dp, shape) else Modifier)
                .clip(shape)
                .background(if (selected) extendedColors.card else Color.Transparent)
                .selectable(selected = selected, role = Role.Tab, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = vector,
            contentDescription = label,
            modifier = Modifier.size(18.dp),
            tint = if (selected) extendedColors.emerald else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * The whole card is one toggleable with role Switch; onToggle gets no value, so the caller must
 * flip its own checked state and pass it back.
 */
@Composable
fun PureOnlyToggleRow(
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val extendedColors = AppTheme.extendedColors
    val shape = RoundedCornerShape(18.dp)
    // Background, border and clip share one 18dp shape so the fill and outline match; the checked
    // state thickens the border from 1dp to 1.5dp and turns it emerald.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = ProductsDimens.screenPadding, vertical = 0.dp)
                .heightIn(min = 56.dp)
                .clip(shape)
                .background(if (checked) extendedColors.shopTileGreen else extendedColors.card)
                .border(
                    width = if (checked) 1.5.dp else 1.dp,
                    color = if (checked) extendedColors.emerald else extendedColors.cardBorder,
                    shape = shape,
                ).toggleable(value = checked, role = Role.Switch, onValueChange = { onToggle() })
                .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A fixed 36dp emerald badge holding a gold star, shown the same whether checked or not.
        Box(
            modifier =
                Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(extendedColors.emerald),
            contentAlignment = Alignment.Center,
        ) {
            EightPointStar(color = extendedColors.gold, modifier = Modifier.size(20.dp))
        }
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) lets the text column take the free width so the Switch stays at the end, and
        // each line is cut to one line.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.products_pure_only_title),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
            // The integer PURE_ONLY_THRESHOLD fills the format placeholder in this string resource.
            // If that placeholder is removed or its type changes, this call must change with it.
            Text(
                text = stringResource(R.string.products_pure_only_subtitle, PURE_ONLY_THRESHOLD),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                maxLines = 1,
            )
        }
        // onCheckedChange = null makes the Switch display-only, so taps on it go to the row's
        // toggleable and the row's semantics stay the single switch node.
        Switch(
            checked = checked,
            onCheckedChange = null,
            colors =
                SwitchDefaults.colors(
                    checkedThumbColor = extendedColors.onEmerald,
                    checkedTrackColor = extendedColors.emerald,
                ),
        )
    }
}

/** Shared modifier for the toolbar controls (outlined card surface, theme-matched). */
@Composable
private fun Modifier.outlinedControl(): Modifier =
    this
        .clip(ProductsDimens.controlShape)
        .background(AppTheme.extendedColors.card)
        .border(1.dp, AppTheme.extendedColors.cardBorder, ProductsDimens.controlShape)
