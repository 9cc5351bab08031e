/*
 * Lists the outputs the detail screen reacts to, such as messages, navigation and sharing, kept as
 * a separate sealed type from OpportunityDetailUiState.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ContactOutcome
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction

sealed interface OpportunityDetailUiEvent {
    data class ShowMessage(val message: String) : OpportunityDetailUiEvent
    data class ContactBlocked(val outcome: ContactOutcome) : OpportunityDetailUiEvent
    data object ReportSubmitted : OpportunityDetailUiEvent
    data object NavigateToLogin : OpportunityDetailUiEvent
    /**
     * Carries only the opportunity id, not the Opportunity itself.
     */
    data class NavigateToEdit(val id: String) : OpportunityDetailUiEvent
    /**
     * Carries the whole Opportunity, so the receiver has every field it needs to build the shared
     * content.
     */
    data class Share(val opportunity: Opportunity) : OpportunityDetailUiEvent
    data class StatusChanged(val action: OpportunityStatusAction) : OpportunityDetailUiEvent
    data object NavigateBack : OpportunityDetailUiEvent
}
