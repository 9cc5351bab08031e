/*
 * Builds the lazy-list item content lambda that renders a ShopProductCard for each index. The
 * click lambda is remembered and keyed on the callback and the item, so the card keeps the same
 * lambda instance until either changes.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopProductCard

internal fun productRowItemContent(
    items: List<ProductUiModel>,
    onProductClick: (ProductUiModel) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val onClick = remember(onProductClick, item) { { onProductClick(item) } }
    ShopProductCard(item, index, onClick)
}
