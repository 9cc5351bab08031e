/*
 * Turns an (index, product) key function into an index-only lazy-list key by looking up the
 * product at that index.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

internal class FreshItemsKey(
    private val key: (Int, ProductUiModel) -> Any,
    private val products: List<ProductUiModel>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, products[index])
}
