/*
 * The intents the pending-confirmations screen sends, where Approve and Reject carry the
 * submission id they act on.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

sealed interface PendingConfirmationsAction {
    data object Load : PendingConfirmationsAction
    data class Approve(val submissionId: String) : PendingConfirmationsAction
    data class Reject(val submissionId: String) : PendingConfirmationsAction
    data object Retry : PendingConfirmationsAction
    data object BackClick : PendingConfirmationsAction
}
