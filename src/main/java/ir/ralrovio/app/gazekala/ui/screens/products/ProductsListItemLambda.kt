/*
 * Renders one product row in a lazy list. It fetches items[i], builds card callbacks from the
 * model and onAction, reads the model's cart state from the Success state, and passes these with
 * the row index and a modifier to ProductListCard.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductListCard
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductsDimens

private class ProductsListItemLambda(
    private val items: List<ProductUiModel>,
    private val onAction: (ProductsAction) -> Unit,
    private val state: ProductsUiState.Success,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val model = items[i]
        val callbacks = rememberCardCallbacks(model, onAction)
        ProductListCard(
            model,
            i,
            state.cartStateFor(model),
            callbacks,
            with(scope) { Modifier.animateItem() }
                .padding(horizontal = ProductsDimens.screenPadding),
        )
    }
}
