package ir.ralrovio.app.gazekala.ui.screens.category

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

// Resolves the LazyRow item key for a position through the indexed key function.
internal class ProductRowItemKey(
    private val key: (Int, ProductUiModel) -> Any,
    private val items: List<ProductUiModel>,
) : (Int) -> Any {
    /**
     * Lazy list keys must be unique, so the caller's function must give each product its own key.
     */
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
