/*
 * Gives every product-row index the one content type "product", so Compose can reuse item
 * compositions within the row.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

internal class ProductRowContentType(
    private val items: List<ProductUiModel>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return "product"
    }
}
