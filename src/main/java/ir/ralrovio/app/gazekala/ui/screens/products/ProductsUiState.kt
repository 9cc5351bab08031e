package ir.ralrovio.app.gazekala.ui.screens.products

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.util.UiText

/**
 * Sealed, so an exhaustive when over the state must handle all four cases.
 */
sealed interface ProductsUiState {
    data object Loading : ProductsUiState

    data class Success(
        val categoryId: String,
        val categoryTitle: String,
        val products: List<ProductUiModel>,
        /** Chips offered for filtering, in display order. */
        val availableChips: List<ProductsChip> = emptyList(),
        val selectedChips: Set<ProductsChip> = emptySet(),
        val sort: ProductsSort = ProductsSort.PURITY_DESC,
        val pureOnly: Boolean = false,
        /** Whether any product carries purity data. */
        val hasPurityData: Boolean = false,
        val isRefreshing: Boolean = false,
        val isPurchaseEnabled: Boolean = true,
        /** Non-null while that product's add-to-cart call is in flight. */
        val addingToCartProductId: String? = null,
        val pendingProductIds: Set<String> = emptySet(),
        /** Product id → quantity in the cart. */
        val cartQuantities: Map<String, Int> = emptyMap(),
        val cartLineCount: Int = 0,
        val cartItemCount: Int = 0,
        val cartTotal: Long? = null,
        val cleanerAlternative: CleanerAlternative? = null,
    ) : ProductsUiState {
        /**
         * Each selected chip counts once and the pure-only toggle adds one; sort is not a filter.
         * Example: two chips with pureOnly set gives 3.
         */
        val activeFilterCount: Int
            get() = selectedChips.size + if (pureOnly) 1 else 0

        /**
         * Changing the sort alone never makes this true.
         */
        val hasActiveFilters: Boolean
            get() = activeFilterCount > 0
    }

    /**
     * Empty means "nothing to show" — a LOADED state, not an error.
     */
    data class Empty(
        val title: String,
        val message: UiText,
    ) : ProductsUiState

    /**
     * Same fields as Empty, so only the type separates a failure from an empty result.
     */
    data class Error(
        val title: String,
        val message: UiText,
    ) : ProductsUiState
}
