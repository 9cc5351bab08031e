/*
 * Lists every home screen event as a sealed set, so a when over HomeAction can be exhaustive.
 * Events with no data are singleton objects. Clicks that need to say which item, id, tab or route
 * was picked carry it as data class fields.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

sealed interface HomeAction {
    data object ScreenResumed : HomeAction
    data object AllActivitiesClick : HomeAction
    data object WalletClick : HomeAction
    data object ChargeWalletClick : HomeAction
    data object ToggleBalanceVisibility : HomeAction
    data object CartClick : HomeAction
    data object NotificationsClick : HomeAction
    data object SearchClick : HomeAction
    /**
     * Carries the whole service item, not just an id.
     */
    data class ServiceClick(val item: HomeServiceItem) : HomeAction
    data class OpportunityClick(val opportunityId: String) : HomeAction
    data object RetryWallet : HomeAction
    data class ProductClick(val productId: String) : HomeAction
    data class SeeAllRecommendationsClick(val tab: RecommendationTab) : HomeAction
    data class OngoingClick(val item: OngoingItem) : HomeAction
    /**
     * Carries a raw route string rather than a typed target.
     */
    data class OpenRoute(val route: String) : HomeAction
}
