/*
 * Adapts an (index, item) key function into an index-only one by looking up items[index] and
 * passing both along.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

private class ProductsGridKeyLambda2(
    private val key: (index: Int, item: ProductUiModel) -> Any,
    private val items: List<ProductUiModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
