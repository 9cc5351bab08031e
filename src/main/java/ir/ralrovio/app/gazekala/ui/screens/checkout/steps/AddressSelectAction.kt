/*
 * A click action that, when invoked, passes the id of its address to onSelect.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import ir.ralrovio.app.gazekala.domain.model.UserAddress

internal class AddressSelectAction(
    private val onSelect: (Int) -> Unit,
    private val address: UserAddress,
) : () -> Unit {
    override fun invoke() {
        onSelect(address.id)
    }
}
