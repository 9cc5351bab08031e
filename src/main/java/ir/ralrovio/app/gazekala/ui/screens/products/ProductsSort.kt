/*
 * Lists the product sort choices, each pairing a string resource label with an optional domain
 * ProductSort value.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import androidx.annotation.StringRes
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.ProductSort

enum class ProductsSort(
    @field:StringRes val labelRes: Int,
    /** The API sort option, or null when this entry has none. */
    val apiSort: ProductSort?,
) {
    PURITY_DESC(R.string.products_sort_purity, ProductSort.PurityDesc),
    /**
     * Both price orders carry no domain sort, so code reading apiSort must handle null for them.
     */
    PRICE_ASC(R.string.products_sort_price_asc, null),
    PRICE_DESC(R.string.products_sort_price_desc, null),
    NEWEST(R.string.products_sort_newest, ProductSort.Newest),
    BEST_SELLING(R.string.products_sort_best_selling, ProductSort.BestSelling),
}
