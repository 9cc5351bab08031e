/*
 * Renders one product grid cell. It looks up the item at position i and hands GridItem that item,
 * its index, the shared Success state, the action callback and a placement animation modifier.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

private class ProductsGridItemLambda(
    private val items: List<ProductUiModel>,
    private val state: ProductsUiState.Success,
    private val onAction: (ProductsAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        val model = items[i]
        GridItem(
            success = state,
            item = model,
            index = i,
            onAction = onAction,
            modifier = with(scope) { Modifier.animateItem() },
        )
    }
}
