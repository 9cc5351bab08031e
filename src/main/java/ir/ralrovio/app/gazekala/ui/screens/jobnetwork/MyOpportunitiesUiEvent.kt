/*
 * Defines the one-shot events the my-opportunities screen reacts to: going back, opening the form,
 * opening a listing's detail or edit view by its id, a status change carrying its action, or a
 * message to show.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction

sealed interface MyOpportunitiesUiEvent {
    data object NavigateBack : MyOpportunitiesUiEvent

    data object NavigateToForm : MyOpportunitiesUiEvent

    data class NavigateToDetail(
        val id: String,
    ) : MyOpportunitiesUiEvent

    data class NavigateToEdit(
        val id: String,
    ) : MyOpportunitiesUiEvent

    data class StatusChanged(
        val action: OpportunityStatusAction,
    ) : MyOpportunitiesUiEvent

    data class ShowMessage(
        val message: String,
    ) : MyOpportunitiesUiEvent
}
