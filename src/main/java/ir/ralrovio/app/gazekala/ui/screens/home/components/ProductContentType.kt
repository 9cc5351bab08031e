package ir.ralrovio.app.gazekala.ui.screens.home.components

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

private class ProductContentType(
    private val items: List<ProductUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Every product row shares one content type; the item is still looked up.
        items[index]
        // One constant type lets any product row reuse another's composition.
        return "product"
    }
}
