/*
 * Shows a fixed Persian invalid-amount message through the given SnackbarHostState. Invoke
 * suspends until showSnackbar returns, which is when the snackbar is dismissed.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope

private class InvalidAmountSnackbar(
    private val snackbarHostState: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar("مبلغ نامعتبر است")
    }
}
