/*
 * Lists the operations hub's actions; object cases carry no data, while the data classes carry a
 * tab or an operation id.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

sealed interface OperationsHubAction {
    object Load : OperationsHubAction
    object Retry : OperationsHubAction
    data class TabSelected(val tab: OperationsHubTab) : OperationsHubAction
    data class OperationClick(val operationId: String) : OperationsHubAction
    object PendingConfirmationsClick : OperationsHubAction
    object BackClick : OperationsHubAction
}
