/*
 * Defines the closed set of intents the my-opportunities screen dispatches as a sealed interface,
 * so an exhaustive when over them must handle every case; actions tied to one listing carry its
 * String id.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction

/** Every interaction the my-opportunities screen can dispatch. */
sealed interface MyOpportunitiesAction {
    data object Load : MyOpportunitiesAction
    data object Retry : MyOpportunitiesAction
    data object Refresh : MyOpportunitiesAction
    data object LoadMore : MyOpportunitiesAction
    data object RetryLoadMore : MyOpportunitiesAction
    data class OpportunityClick(val id: String) : MyOpportunitiesAction
    /**
     * Pairs the listing id with the chosen status action, so one action type covers every status
     * change.
     */
    data class StatusActionClick(val id: String, val action: OpportunityStatusAction) : MyOpportunitiesAction
    data object CreateClick : MyOpportunitiesAction
    data class EditClick(val id: String) : MyOpportunitiesAction
    data object BackClick : MyOpportunitiesAction
}
