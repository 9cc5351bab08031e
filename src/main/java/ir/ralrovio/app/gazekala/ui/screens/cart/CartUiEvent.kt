/*
 * One-off actions the cart screen asks its UI to perform: show a message or an undo snackbar for
 * an item, or navigate elsewhere.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart

import ir.ralrovio.app.gazekala.domain.model.CartItem

sealed interface CartUiEvent {
    data class ShowMessage(val message: String) : CartUiEvent
    data class ShowUndoSnackbar(val item: CartItem) : CartUiEvent
    data object NavigateToMarket : CartUiEvent
    data object NavigateToCheckout : CartUiEvent
    data class NavigateToProduct(val productId: String) : CartUiEvent
}
