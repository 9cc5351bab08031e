/*
 * Maps a list index to the key the given function returns for the cart item at that index.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import ir.ralrovio.app.gazekala.domain.model.CartItem

class CartItemsKeyLookup(
    private val key: (CartItem) -> Any,
    private val items: List<CartItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
