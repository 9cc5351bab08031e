/*
 * Renders one grid cell from a second list of products. It works like the other grid cell renderer
 * but offsets the index, so position 0 in items reaches GridItem as index 4 and position 2 as
 * index 6.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

private class ProductsGridItemLambda2(
    private val items: List<ProductUiModel>,
    private val state: ProductsUiState.Success,
    private val onAction: (ProductsAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        val model: ProductUiModel = items[i]
        GridItem(
            success = state,
            item = model,
            // Indices in this section start after the first four grid items.
            index = 4 + i,
            onAction = onAction,
            modifier = with(receiver = scope) {
                // The placement animation needs the item scope as receiver because animateItem is
                // defined on LazyGridItemScope.
                Modifier . animateItem ()
            },
        )
    }
}
