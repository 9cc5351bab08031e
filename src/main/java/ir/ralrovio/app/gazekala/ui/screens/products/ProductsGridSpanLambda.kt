/*
 * Adapts a span function that needs both index and product into the (scope, index) form a lazy
 * grid calls. It looks up items[index], then calls span with the given scope as receiver.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

private class ProductsGridSpanLambda(
    private val span: LazyGridItemSpanScope.(index: Int, item: ProductUiModel) -> GridItemSpan,
    private val items: List<ProductUiModel>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        scope.span(index, items[index])
}
