/*
 * Connects the cart screen to its view model by rendering its state and reacting to one-off
 * events. State is collected for CartScreen, and the screen's user actions go back through
 * onAction. Events become snackbars or navigation callbacks, and an Undo tap on a snackbar is sent
 * back as an action.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.R
import kotlinx.coroutines.launch

@Composable
fun CartRoute(
    showBack: Boolean,
    onBackClick: () -> Unit,
    onOpenCheckout: () -> Unit,
    onOpenProduct: (String) -> Unit,
    onOpenMarket: () -> Unit,
    viewModel: CartViewModel = hiltViewModel(),
) {
    // Each new state from the view model recomposes CartScreen.
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved here because stringResource is composable and cannot be called inside the event
    // coroutine.
    val undoLabel = stringResource(R.string.cart_undo_action)
    val snackbarScope = rememberCoroutineScope()

    // The Unit key starts this collector once, and it is cancelled when CartRoute leaves
    // composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is CartUiEvent.ShowUndoSnackbar -> {
                    // showSnackbar suspends until the snackbar is dismissed, so a separate
                    // coroutine keeps the event loop free for later events.
                    snackbarScope.launch {
                        val result = snackbarHostState.showSnackbar(
                            message = event.item.title,
                            actionLabel = undoLabel,
                            duration = SnackbarDuration.Short,
                        )
                        // Only an Undo tap restores the item, using the copy carried in the event;
                        // a timeout or swipe leaves it removed.
                        if (result == SnackbarResult.ActionPerformed) {
                            viewModel.onAction(CartAction.UndoRemove(event.item))
                        }
                    }
                }
                is CartUiEvent.ShowMessage -> {
                    snackbarScope.launch {
                        snackbarHostState.showSnackbar(
                            message = event.message,
                            duration = SnackbarDuration.Short,
                        )
                    }
                }
                CartUiEvent.NavigateToMarket -> onOpenMarket()
                CartUiEvent.NavigateToCheckout -> onOpenCheckout()
                is CartUiEvent.NavigateToProduct -> onOpenProduct(event.productId)
            }
        }
    }

    CartScreen(
        uiState = uiState,
        onAction = viewModel::onAction,
        showBack = showBack,
        onBack = onBackClick,
        snackbarHostState = snackbarHostState,
    )
}
