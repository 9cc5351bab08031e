/*
 * Draws one row of the address list as a selectable tile for the address at a given index. The row
 * is marked selected when its id matches selectedAddressId, shows a badge when the address is
 * default, and passes its id to onSelect on tap.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.UserAddress
import ir.ralrovio.app.gazekala.ui.components.selection.AppSelectableTile

class AddressPickerItem(
    val items: List<UserAddress>,
    val selectedAddressId: Int?,
    val onSelect: (Int) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val address = items[index]

        val id = address.id
        // A null selectedAddressId leaves every row unselected, even an address whose id would
        // otherwise match.
        val selected = selectedAddressId != null && id == selectedAddressId

        // Keyed on onSelect and address, so the click action is rebuilt only when either one
        // changes.
        val onClick =
            remember(onSelect, address) { AddressSelectAction(onSelect = onSelect, address = address) }

        AppSelectableTile(
            selected = selected,
            onClick = onClick,
            title = address.transferee,
            subtitle = address.summaryLine,
            trailing = if (address.isDefault) {
                { Badge { Text(text = stringResource(R.string.checkout_default_address)) } }
            } else {
                null
            },
        )
    }
}
