/*
 * Handles each emitted pending-confirmations effect. A ShowMessage effect launches the snackbar in
 * the given scope, so emit returns without waiting for the snackbar to be shown or dismissed.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PendingConfirmationEffectCollector(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<PendingConfirmationsEffect> {
    override suspend fun emit(value: PendingConfirmationsEffect) {
        when (value) {
            is PendingConfirmationsEffect.ShowMessage -> scope.launch {
                snackbarHostState.showSnackbar(value.message)
            }
        }
    }
}
