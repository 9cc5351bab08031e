/*
 * Holds one snapshot of the home screen: header user data, badge counts, the wallet section, the
 * ongoing strip and three recommendation sections, each Loading, Ready or Unavailable. Derived
 * getters compute the badge flag and the visible tabs from the stored fields.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.runtime.Immutable
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

@Immutable
data class HomeUiState(
    val userName: String? = null,
    val userAvatarUrl: String? = null,
    val isUserReady: Boolean = false,
    val unreadNotificationCount: Int = 0,
    val cartCount: Int = 0,
    val wallet: SectionState<WalletSummary> = SectionState.Loading,
    val isBalanceHidden: Boolean = false,
    val services: List<HomeServiceItem> = homeServices(),
    val ongoing: List<OngoingItem> = emptyList(),
    val isOngoingLoading: Boolean = true,
    val recommendationTabs: List<RecommendationTab> = RecommendationTab.entries,
    // Loading until the first fetch resolves
    val products: SectionState<List<ProductUiModel>> = SectionState.Loading,
    val jobs: SectionState<List<HomeJobItem>> = SectionState.Loading,
    val specialists: SectionState<List<HomeSpecialistItem>> = SectionState.Loading,
) {
    /**
     * True only for a count of one or more; zero or a negative count shows no badge.
     */
    val hasUnreadNotifications: Boolean
        get() = unreadNotificationCount > 0

    // Tabs stay visible while loading; unavailable or empty sections are hidden
    val visibleRecommendationTabs: List<RecommendationTab>
        get() = recommendationTabs.filter { tab ->
            when (val state = contentOf(tab)) {
                is SectionState.Loading -> true
                is SectionState.Ready -> state.data.isNotEmpty()
                is SectionState.Unavailable -> false
            }
        }

    /**
     * Each list is read as List<Any> so the tab filter only checks emptiness; the exhaustive when
     * makes any new tab entry fail to compile until it is mapped here.
     */
    private fun contentOf(tab: RecommendationTab): SectionState<List<Any>> = when (tab) {
        RecommendationTab.Products -> products
        RecommendationTab.Jobs -> jobs
        RecommendationTab.Specialists -> specialists
    }
}
