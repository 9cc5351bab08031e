/*
 * Defines quick filter chips, each with a string label and a predicate over a product.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import androidx.annotation.StringRes
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

enum class ProductsChip(@param:StringRes val labelRes: Int) {
    IN_STOCK(R.string.products_chip_in_stock),
    DISCOUNTED(R.string.shop_filter_discounted);

    fun matches(product: ProductUiModel): Boolean =
        when (this) {
            IN_STOCK -> product.isAvailable
            // A null discountPercent counts as 0, so it never matches.
            DISCOUNTED -> (product.discountPercent ?: 0) > 0
        }
}
