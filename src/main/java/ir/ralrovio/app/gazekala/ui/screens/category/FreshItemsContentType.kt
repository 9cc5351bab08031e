/*
 * Gives every fresh-item index the one content type "fresh", so Compose can reuse compositions
 * across those rows.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

internal class FreshItemsContentType(
    private val products: List<ProductUiModel>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        products[index]
        return "fresh"
    }
}
