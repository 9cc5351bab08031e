/*
 * Maps a list index to the content type that the given function picks for the address at that
 * index.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import ir.ralrovio.app.gazekala.domain.model.UserAddress

class AddressPickerContentTypeLookup(
    private val contentType: (UserAddress) -> Any?,
    private val items: List<UserAddress>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws rather than returning null.
        val address = items[index]
        return contentType(address)
    }
}
