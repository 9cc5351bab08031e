/*
 * Draws one row of the cart item list by showing a ProductThumbnail for the item at the given
 * index.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ir.ralrovio.app.gazekala.domain.model.CartItem

class CartItemsItem(
    val items: List<CartItem>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        ProductThumbnail(item = item)
    }
}
