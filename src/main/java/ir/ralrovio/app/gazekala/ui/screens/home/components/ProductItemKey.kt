/*
 * Builds each product key from both the index and the item, so the key function may use either.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

private class ProductItemKey(
    private val key: (index: Int, item: ProductUiModel) -> Any,
    private val items: List<ProductUiModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
