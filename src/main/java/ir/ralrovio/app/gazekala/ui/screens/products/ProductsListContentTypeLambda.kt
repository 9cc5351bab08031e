/*
 * Maps a list index to a null content type, after reading items[index], which throws if the index
 * is out of range.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

private class ProductsListContentTypeLambda(
    private val items: List<ProductUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
