/*
 * Binds one product to a click callback, making a no-argument handler that passes that product on.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

private class ProductCardClick(
    private val onProductClick: (ProductUiModel) -> Unit,
    private val product: ProductUiModel
) : () -> Unit {
    override fun invoke() = onClick()
    fun onClick() = onProductClick(product)
}
