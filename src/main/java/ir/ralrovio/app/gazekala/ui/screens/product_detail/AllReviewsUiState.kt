/*
 * Models the all-reviews screen as exactly one of three states: loading, a loaded page of reviews,
 * or an error message.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

sealed interface AllReviewsUiState {
    object Loading : AllReviewsUiState
    data class Success(
        val reviews: List<ReviewUiModel>,
        val currentPage: Int,
        val totalPages: Int,
        val isLoadingMore: Boolean = false
    ) : AllReviewsUiState
    data class Error(val message: String) : AllReviewsUiState
}
