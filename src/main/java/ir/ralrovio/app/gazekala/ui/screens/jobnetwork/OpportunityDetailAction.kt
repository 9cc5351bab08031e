/*
 * Lists every input the opportunity detail screen can send as one sealed type, so a `when` over it
 * can cover each case without an else branch; only SubmitReport and StatusActionClick carry data.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportReason

sealed interface OpportunityDetailAction {
    data object Load : OpportunityDetailAction
    data object Retry : OpportunityDetailAction
    data object BackClick : OpportunityDetailAction
    data object ContactClick : OpportunityDetailAction
    data object DismissContact : OpportunityDetailAction
    data object ReportClick : OpportunityDetailAction
    data object DismissReport : OpportunityDetailAction
    /**
     * Carries the chosen reason together with a free-text note; the note is a plain non-null
     * String, so an empty note is still a valid value.
     */
    data class SubmitReport(val reason: ReportReason, val note: String) : OpportunityDetailAction
    data object EditClick : OpportunityDetailAction
    data object ShareClick : OpportunityDetailAction
    data class StatusActionClick(val action: OpportunityStatusAction) : OpportunityDetailAction
}
