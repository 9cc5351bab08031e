/*
 * Defines the closed set of events the cart screen can send, from loading and retrying to quantity
 * changes, item removal with undo, checkout and navigation.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart

import ir.ralrovio.app.gazekala.domain.model.CartItem

sealed interface CartAction {
    data object Load : CartAction
    data object Retry : CartAction
    data object ConfirmClearCart : CartAction
    /**
     * Item events carry the whole CartItem, while ProductClick carries only a product id string.
     */
    data class IncreaseQuantity(val item: CartItem) : CartAction
    data class DecreaseQuantity(val item: CartItem) : CartAction
    data class RemoveItem(val item: CartItem) : CartAction
    data class UndoRemove(val item: CartItem) : CartAction
    data object CheckoutClick : CartAction
    data object ContinueShoppingClick : CartAction
    data class ProductClick(val productId: String) : CartAction
}
