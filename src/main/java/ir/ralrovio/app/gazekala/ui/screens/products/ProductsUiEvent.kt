/*
 * Defines the events the products screen can emit: four that carry no data, plus product-detail
 * navigation with an id and a message.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import ir.ralrovio.app.gazekala.util.UiText

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed interface ProductsUiEvent {
    data object OpenSearch : ProductsUiEvent
    data object OpenCart : ProductsUiEvent
    data object OpenFilter : ProductsUiEvent
    data object NavigateBack : ProductsUiEvent
    data class OpenProductDetail(val productId: String) : ProductsUiEvent
    data class ShowMessage(val message: UiText) : ProductsUiEvent
}
