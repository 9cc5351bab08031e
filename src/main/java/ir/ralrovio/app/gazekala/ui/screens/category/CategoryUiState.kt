/*
 * Models the category screen as loading, failed with a message, or loaded with categories,
 * optional banners and three product sections.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner

sealed interface CategoryUiState {
    object Loading : CategoryUiState

    data class Error(val message: String) : CategoryUiState

    /**
     * Banner loading and banner errors live inside Success, so categories can show while banners
     * are still loading or failed.
     */
    data class Success(
        val categories: List<CategoryUiItem>,
        val banners: List<HomeBanner> = emptyList(),
        val isBannersLoading: Boolean = false,
        val bannersErrorMessage: String? = null,
        val middleBannerOne: HomeBanner? = null,
        val middleBannerTwo: HomeBanner? = null,
        val sectionOneProducts: List<ProductUiModel> = emptyList(),
        val sectionTwoProducts: List<ProductUiModel> = emptyList(),
        val sectionThreeProducts: List<ProductUiModel> = emptyList(),
        val sectionsFromCategories: Boolean = true
    ) : CategoryUiState
}
