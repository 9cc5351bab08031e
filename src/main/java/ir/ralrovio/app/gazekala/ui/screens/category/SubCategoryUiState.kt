/*
 * Models the sub-category screen as loading, failed with a message, or loaded with categories.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

sealed interface SubCategoryUiState {
    object Loading : SubCategoryUiState
    data class Error(val message: String) : SubCategoryUiState
    data class Success(val categories: List<CategoryUiItem>) : SubCategoryUiState
}
