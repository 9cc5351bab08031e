/*
 * Holds a product card's cart-related flags and quantity in one value.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

data class CardCartState(
    val showPurchase: Boolean,
    val quantity: Int,
    val isAdding: Boolean,
    val isPending: Boolean
)
