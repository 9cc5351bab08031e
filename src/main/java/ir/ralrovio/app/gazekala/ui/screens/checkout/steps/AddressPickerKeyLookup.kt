/*
 * Maps a list index to the key the given function returns for the address at that index.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import ir.ralrovio.app.gazekala.domain.model.UserAddress

class AddressPickerKeyLookup(
    private val key: (UserAddress) -> Any,
    private val items: List<UserAddress>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val address = items[index]
        return key(address)
    }
}
