/*
 * Defines every user event the category screen can emit: plain taps, taps carrying the tapped
 * category, product or banner, and two retry requests.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner

sealed interface CategoryAction {

    /**
     * Taps that carry no data are singleton objects.
     */
    object SearchClick : CategoryAction
    object ScanClick : CategoryAction
    object FilterClick : CategoryAction
    object CartClick : CategoryAction

    data class CategoryClick(
        val category: CategoryUiItem
    ) : CategoryAction

    data class ProductClick(
        val product: ProductUiModel
    ) : CategoryAction

    data class BannerClick(
        val banner: HomeBanner
    ) : CategoryAction

    object RetryLoadAll : CategoryAction
    object RetryLoadBanners : CategoryAction
}
