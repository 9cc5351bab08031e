/*
 * Builds province and city pickers on one generic read-only exposed dropdown. Each public function
 * only fixes a Persian label and the title mapping, then forwards the rest. SelectDropdown keeps
 * the open or closed flag itself, but the selection stays with the caller, so the field text
 * changes only when the picked item comes back as selected. The city picker adds a loading flag,
 * which both disables the field and swaps the arrow for a spinner.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.CityItem
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.ProvinceItem

/** Read-only field that opens the list of provinces; picking one reports it. */
@Composable
fun ProvinceDropdown(
    selectedProvince: ProvinceItem?,
    provinces: List<ProvinceItem>,
    onProvinceChanged: (ProvinceItem) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorText: String? = null,
) {
    // An empty provinces list still lets the menu open; it just shows no rows.
    SelectDropdown(
        label = "استان",
        selected = selectedProvince,
        items = provinces,
        titleOf = { it.title },
        onSelected = onProvinceChanged,
        modifier = modifier,
        isError = isError,
        errorText = errorText
    )
}

/**
 * Read-only field that opens the cities of the chosen province. It stays closed while disabled
 * and shows a spinner while the cities load.
 */
@Composable
fun CityDropdown(
    selectedCity: CityItem?,
    cities: List<CityItem>,
    onCityChanged: (CityItem) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isError: Boolean = false,
    errorText: String? = null,
) {
    // Loading counts as disabled here. For example, enabled = true with isLoading = true passes
    // false, so the menu cannot open until loading ends.
    SelectDropdown(
        label = "شهر",
        selected = selectedCity,
        items = cities,
        titleOf = { it.title },
        onSelected = onCityChanged,
        modifier = modifier,
        enabled = enabled && !isLoading,
        isLoading = isLoading,
        isError = isError,
        errorText = errorText
    )
}

/**
 * Generic over the item type. titleOf makes both the field text and each menu row, so a selected
 * item always reads the same in both places.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun <T> SelectDropdown(
    label: String,
    selected: T?,
    items: List<T>,
    titleOf: (T) -> String,
    onSelected: (T) -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isError: Boolean,
    errorText: String?,
) {
    // Plain remember keeps the open flag across recompositions but not across configuration
    // changes. If enabled turns false while the menu is open, the flag stays true. Both expanded
    // arguments below AND it with enabled, so the menu hides, and it shows again if enabled
    // returns.
    var expanded by remember { mutableStateOf(false) }
    // onExpandedChange ignores taps while disabled, so the flag cannot flip behind a disabled
    // field.
    ExposedDropdownMenuBox(
        expanded = expanded && enabled,
        onExpandedChange = { if (enabled) expanded = it },
        modifier = modifier
    ) {
        // A null selection shows an empty field through orEmpty. onValueChange does nothing,
        // because only a menu pick changes what the field shows.
        OutlinedTextField(
            value = selected?.let(titleOf).orEmpty(),
            onValueChange = {},
            modifier = Modifier
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled)
                .fillMaxWidth(),
            readOnly = true,
            enabled = enabled,
            label = { Text(label) },
            trailingIcon = {
                if (isLoading) {
                    // While loading, this small spinner takes the trailing icon's place.
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                }
            },
            isError = isError,
            supportingText = errorText?.let { { Text(it) } },
            singleLine = true
        )
        // exposedDropdownSize makes the menu as wide as the anchor field.
        DropdownMenu(
            expanded = expanded && enabled,
            onDismissRequest = { expanded = false },
            modifier = Modifier.exposedDropdownSize()
        ) {
            // Each click closes the menu before it reports the item, so the parent is called with
            // the menu already closed.
            items.forEach { item ->
                DropdownMenuItem(
                    text = { Text(titleOf(item)) },
                    onClick = {
                        expanded = false
                        onSelected(item)
                    }
                )
            }
        }
    }
}
