/*
 * Sends a LoadOperation action carrying the given id to the operation detail view model; being
 * suspend, it must run inside a coroutine.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailAction
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailViewModel

internal suspend fun operationDetailLoadEffect(viewModel: OperationDetailViewModel, operationId: String) {
    viewModel.onAction(OperationDetailAction.LoadOperation(operationId))
}
