/*
 * Draws the product card at a list position, passing the index on to ProductCard and reporting a
 * click as the product's id rather than its position.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

private class ProductItemContent(
    private val items: List<ProductUiModel>,
    private val onClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index past the end of items throws before anything is drawn.
        val item = items[index]
        ProductCard(
            model = item,
            index = index,
            onClick = { onClick(item.id) },
        )
    }
}
