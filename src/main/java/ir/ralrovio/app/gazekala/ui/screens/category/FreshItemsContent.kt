/*
 * Builds the lazy-list item content lambda for the fresh-reviewed strip, which renders a
 * FreshReviewedCard for each index. The click lambda is remembered and keyed on both the callback
 * and the item, so across recompositions the card gets the same instance until one of them
 * changes.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.components.FreshReviewedCard

internal fun freshItemsContent(
    products: List<ProductUiModel>,
    onProductClick: (ProductUiModel) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = products[index]
    val onClick = remember(onProductClick, item) { { onProductClick(item) } }
    FreshReviewedCard(
        item,
        index,
        onClick
    )
}
