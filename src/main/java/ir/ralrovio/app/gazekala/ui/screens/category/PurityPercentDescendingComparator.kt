/*
 * Stateless comparator of ProductUiModel values keyed only on purityPercent, so no other field
 * affects the order.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import kotlin.comparisons.compareValues

// Orders products by purity percent, highest first.
internal class PurityPercentDescendingComparator : Comparator<ProductUiModel> {
    /**
     * The arguments are swapped to reverse the natural order: with a=80 and b=95,
     * compareValues(95, 80) is positive, so b sorts first.
     */
    override fun compare(a: ProductUiModel, b: ProductUiModel): Int =
        compareValues(b.purityPercent, a.purityPercent)
}
