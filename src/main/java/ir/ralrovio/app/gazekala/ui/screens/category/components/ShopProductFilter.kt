/*
 * Lists the product filters, each with a label resource and a predicate in matches; availableFor
 * chooses which filters to offer for a given product list.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.annotation.StringRes
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

internal enum class ShopProductFilter(@param:StringRes val labelRes: Int) {
    All(R.string.shop_filter_all),
    HighPurity(R.string.shop_filter_high_purity),
    Discounted(R.string.shop_filter_discounted);

    fun matches(product: ProductUiModel): Boolean {
        return when (this) {
            All -> true
            // Missing purity counts as 0 and fails; with the threshold of 80, a purity of 80
            // passes and 79 fails.
            HighPurity -> (product.purityPercent ?: 0) >= HIGH_PURITY_THRESHOLD
            Discounted -> (product.discountPercent ?: 0) > 0
        }
    }

    companion object {
        const val HIGH_PURITY_THRESHOLD = 80

        fun availableFor(products: List<ProductUiModel>): List<ShopProductFilter> {
            val hasPurity = products.any { it.purityPercent != null }
            val hasDiscount = products.any { it.discountPercent != null }
            return buildList {
                add(All)
                // Offered when any product reports a purity, even if none reaches the threshold;
                // All is always first.
                if (hasPurity) add(HighPurity)
                if (hasDiscount) add(Discounted)
            }
        }
    }
}
