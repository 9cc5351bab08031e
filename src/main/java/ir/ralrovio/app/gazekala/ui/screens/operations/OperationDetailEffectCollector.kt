/*
 * Turns each operation detail effect into UI output; for now the only kind, ShowMessage, becomes a
 * snackbar.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class OperationDetailEffectCollector(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<OperationDetailEffect> {
    override suspend fun emit(value: OperationDetailEffect) {
        when (value) {
            is OperationDetailEffect.ShowMessage -> {
                // showSnackbar suspends until the snackbar is dismissed, so launching it in scope
                // lets emit return at once and the flow keeps delivering later effects.
                scope.launch {
                    snackbarHostState.showSnackbar(value.message)
                }
            }
        }
    }
}
