/*
 * The three states the product detail screen can show: loading, a loaded product, or an error.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

sealed interface ProductDetailUiState {
    object Loading : ProductDetailUiState
    data class Success(val product: ProductDetailUiModel) : ProductDetailUiState
    data class Error(val message: String) : ProductDetailUiState
}
