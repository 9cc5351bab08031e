/*
 * Lists every user event the products screen can emit as a sealed set, so a `when` over an action
 * can be exhaustive without an else branch. Events with no data are singletons, and the others
 * carry the chip, sort, view mode or product they concern.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

sealed interface ProductsAction {
    data object BackClick : ProductsAction
    data object CartClick : ProductsAction
    data object SearchClick : ProductsAction
    data object FilterClick : ProductsAction
    data object ClearFilters : ProductsAction
    data object RetryClick : ProductsAction

    data class ChipClick(val chip: ProductsChip) : ProductsAction
    data class ChangeSort(val sort: ProductsSort) : ProductsAction
    data object TogglePureOnly : ProductsAction
    data class ChangeViewMode(val mode: ProductsViewMode) : ProductsAction

    /**
     * Each product-level event carries the whole ProductUiModel, not an id.
     */
    data class ProductClick(val product: ProductUiModel) : ProductsAction
    data class FavoriteClick(val product: ProductUiModel) : ProductsAction
    data class IncreaseQty(val product: ProductUiModel) : ProductsAction
    data class DecreaseQty(val product: ProductUiModel) : ProductsAction
    data class AddToCartClick(val product: ProductUiModel) : ProductsAction
    data class NotifyWhenAvailable(val product: ProductUiModel) : ProductsAction
}
