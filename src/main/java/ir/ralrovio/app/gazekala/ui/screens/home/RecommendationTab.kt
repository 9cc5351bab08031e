package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.annotation.StringRes
import ir.ralrovio.app.gazekala.R

/**
 * The three tabs of the home screen's recommendation section: products,
 * jobs and specialists.
 */
enum class RecommendationTab(@StringRes val titleRes: Int) {
    /**
     * Declaration order sets each tab's ordinal and its position in entries.
     */
    Products(R.string.home_tab_products),
    Jobs(R.string.home_tab_jobs),
    Specialists(R.string.home_tab_specialists),
}
