/*
 * Returns the content of a lazy-list item, which draws the product at the given index as a shop
 * card along with its position and a click callback.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopProductCard

private fun productCardItemContent(
    items: List<Any?>,
    onProductClick: (ProductUiModel) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val product = items[index] as ProductUiModel
    ShopProductCard(
        product = product,
        index = index,
        onClick = { onProductClick(product) }
    )
}
