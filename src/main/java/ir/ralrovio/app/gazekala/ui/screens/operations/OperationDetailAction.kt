/*
 * Closed set of inputs the operation detail screen can send, from loading and retries to joining,
 * contributing and picking a peer confirmer; an exhaustive `when` over it must handle every case.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

sealed interface OperationDetailAction {
    data class LoadOperation(val operationId: String) : OperationDetailAction

    object RetryLoad : OperationDetailAction

    object RetrySubmission : OperationDetailAction

    object JoinClick : OperationDetailAction

    data class SubmitContribution(val value: Int) : OperationDetailAction

    data class PeerConfirmerQueryChanged(val query: String) : OperationDetailAction

    data class PeerConfirmerSelected(val peer: PeerConfirmerUiModel) : OperationDetailAction

    object DismissPeerPicker : OperationDetailAction

    object BackClick : OperationDetailAction
}
