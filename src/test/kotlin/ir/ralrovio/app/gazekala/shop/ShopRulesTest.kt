/*
 * Checks the shop's pure ranking and filtering rules on hand-built product models, with no app or
 * backend running. Shop filters are judged by which ones are offered for a product set and which
 * products each one matches. List chips are judged the same way, and the list state is checked for
 * how selections count as filters. The purity comparator is checked by sorting a mixed list.
 */
package ir.ralrovio.app.gazekala.shop

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.PurityPercentDescendingComparator
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopProductFilter
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsChip
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsSort
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Shop page purity filters, product-list chips and filter counts, purity ranking. */
class ShopRulesTest {

    /**
     * Price and image are fixed, so cases differ only in purity, discount and availability.
     */
    private fun product(id: String, purity: Int? = null, discount: Int? = null, available: Boolean = true) =
        ProductUiModel(id = id, title = id, imageUrl = "", price = 1000L, discountPercent = discount,
            isAvailable = available, purityPercent = purity)

    @Test
    fun `shop filters are offered only for data the products carry, high purity from 80`() {
        assertEquals(listOf(ShopProductFilter.All), ShopProductFilter.availableFor(listOf(product("a"))))
        // Purity 10 and discount 0 still offer both filters: being offered depends on the field
        // being present, not on its value.
        assertEquals(
            listOf(ShopProductFilter.All, ShopProductFilter.HighPurity, ShopProductFilter.Discounted),
            ShopProductFilter.availableFor(listOf(product("a", purity = 10), product("b", discount = 0))),
        )
        // 80 is the inclusive lower bound: 79 fails.
        assertTrue(ShopProductFilter.HighPurity.matches(product("a", purity = 80)))
        assertFalse(ShopProductFilter.HighPurity.matches(product("a", purity = 79)))
        // Unknown purity never counts as high.
        assertFalse(ShopProductFilter.HighPurity.matches(product("a")))
        // A zero discount makes Discounted offered but is never matched by it.
        assertFalse(ShopProductFilter.Discounted.matches(product("a", discount = 0)))
        assertTrue(ShopProductFilter.Discounted.matches(product("a", discount = 5)))
    }

    @Test
    fun `list chips test stock and a positive discount, and each selection counts as a filter`() {
        assertFalse(ProductsChip.IN_STOCK.matches(product("a", available = false)))
        assertFalse(ProductsChip.DISCOUNTED.matches(product("a")))
        assertTrue(ProductsChip.DISCOUNTED.matches(product("a", discount = 1)))
        // A chosen sort alone is not a filter.
        val state = ProductsUiState.Success("1", "t", emptyList(), sort = ProductsSort.PRICE_DESC)
        assertFalse(state.hasActiveFilters)
        // Each chip in the set and pureOnly count one apiece toward the total of 3.
        assertEquals(3, state.copy(selectedChips = ProductsChip.entries.toSet(), pureOnly = true).activeFilterCount)
    }

    @Test
    fun `purity ranking puts the purest first and unknown purity last`() {
        // Null purity ranks after 40, and 90 ranks first.
        val ranked = listOf(product("a"), product("b", purity = 40), product("c", purity = 90))
            .sortedWith(PurityPercentDescendingComparator())
        assertEquals(listOf("c", "b", "a"), ranked.map { it.id })
    }
}
