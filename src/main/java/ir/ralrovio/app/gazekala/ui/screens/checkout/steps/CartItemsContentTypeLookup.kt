/*
 * Maps a list index to the content type that the given function picks for the cart item there.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import ir.ralrovio.app.gazekala.domain.model.CartItem

class CartItemsContentTypeLookup(
    private val contentType: (CartItem) -> Any?,
    private val items: List<CartItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
