/*
 * Shows a searchable list of cities in a bottom sheet and reports the tapped city's id to the
 * caller. The search query lives in local state, and every change recomputes the filtered list.
 * That list either feeds a lazy list of rows or, when empty, a no-match message. Selection is not
 * stored here: the caller supplies selectedCityId and receives taps through onCitySelected, so the
 * highlight moves only once the caller updates that id. Closing is left to onDismiss, since
 * tapping a row does not hide the sheet.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.LocationCity
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkCity
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.textfield.AppTextField
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.util.normalizeForSearch

/**
 * Modal bottom sheet letting the user pick a city. Filtering is local and compares
 * names normalized with [normalizeForSearch] against the normalized query.
 */
@Composable
fun CitySelectorSheet(
    cities: List<JobNetworkCity>,
    selectedCityId: Int?,
    onCitySelected: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Held with plain remember, so the query starts empty each time the sheet enters composition
    // and is not restored after a configuration change.
    var query by remember { mutableStateOf("") }

    // Keyed on both inputs, so filtering reruns only when the city list or the query changes, not
    // on every recomposition.
    val filtered = remember(cities, query) {
        val needle = query.normalizeForSearch()
        // A needle that is empty after normalization returns the caller's list unchanged, keeping
        // its order.
        if (needle.isEmpty()) {
            cities
        } else {
            // Both sides go through the same normalization, so a match depends only on the
            // normalized forms. This is a substring test, so the needle can match anywhere in the
            // name, and the original order is kept.
            cities.filter {
                it.name.normalizeForSearch().contains(needle)
            }
        }
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = AppShapes.bottomSheet,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = AppSpacing.md)
                .padding(bottom = AppSpacing.md),
        ) {
            Text(
                text = stringResource(R.string.jn_select_city),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Spacer(Modifier.height(AppSpacing.md))
            AppTextField(
                value = query,
                onValueChange = { query = it },
                placeholder = stringResource(R.string.jn_city_search_hint),
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(AppSpacing.sm))

            // This branch covers both a query with no matches and an empty cities list, so the
            // same message appears in either case.
            if (filtered.isEmpty()) {
                Text(
                    text = stringResource(R.string.jn_city_no_match),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = AppSpacing.lg),
                )
            } else {
                // Capping the height at 360dp makes a long list scroll inside the sheet instead of
                // stretching the sheet.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 360.dp),
                    verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
                ) {
                    // Using the id as the key keeps each row's identity stable as filtering adds
                    // and removes items. Ids must be unique, because LazyColumn rejects duplicate
                    // keys.
                    items(filtered, key = { it.id }) { city ->
                        CityRow(
                            city = city,
                            isSelected = city.id == selectedCityId,
                            onClick = { onCitySelected(city.id) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Marking the row as selectable with the radio-button role exposes it to accessibility services as
 * one option in a single-choice group. A tap is reported even when the row is already selected.
 */
@Composable
private fun CityRow(
    city: JobNetworkCity,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Rounded row with a soft fill when selected; the listing count sits on the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clip(AppShapes.sm)
            .background(
                if (isSelected) AppTheme.extendedColors.surfaceSoft
                else MaterialTheme.colorScheme.surface
            )
            .selectable(
                selected = isSelected,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .padding(horizontal = AppSpacing.sm + 4.dp, vertical = AppSpacing.sm),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so its null description leaves the city name as the only spoken
        // label.
        Icon(
            imageVector = Icons.Outlined.LocationCity,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The gap is built by adding to a spacing token, so it follows any change to
        // AppSpacing.sm.
        Spacer(Modifier.width(AppSpacing.sm + 2.dp))
        Text(
            text = city.name,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            modifier = Modifier.weight(1f),
        )
        // Listing count chip.
        Text(
            text = stringResource(R.string.jn_city_listing_count, city.listingCount),
            style = MaterialTheme.typography.labelSmall,
            color = AppTheme.extendedColors.textTertiary,
        )
        // The check mark and its spacer are added only to the selected row, which makes that row
        // wider on the trailing side than the others.
        if (isSelected) {
            Spacer(Modifier.width(AppSpacing.sm))
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
