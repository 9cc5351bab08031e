/*
 * Two route composables connect the address list and address form screens to their Hilt-provided
 * view models. Each one collects its view model's state, sends a load action, and listens to a
 * one-off event stream. Those events either show a snackbar or call the navigation callbacks that
 * the caller supplies. The list reloads on every resume, while the form loads once per address id.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import kotlinx.coroutines.launch

@Composable
fun AddressListRoute(
    onBackClick: () -> Unit,
    onOpenForm: (Int?) -> Unit,
    viewModel: AddressListViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val snackbarScope = rememberCoroutineScope()

    // The load runs on every resume, not just the first composition, so the list is fetched again
    // whenever this screen comes back to the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(AddressListAction.Load)
    }

    // Keyed on Unit, the collector starts once and survives recompositions, so it keeps calling
    // the onOpenForm captured at that time.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is AddressListUiEvent.ShowMessage -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine and the collector keeps receiving events meanwhile.
                    snackbarScope.launch { snackbarHostState.showSnackbar(event.message) }
                }
                // A null id is the add case; NavigateToEdit passes the chosen id instead.
                AddressListUiEvent.NavigateToAdd -> onOpenForm(null)
                is AddressListUiEvent.NavigateToEdit -> onOpenForm(event.addressId)
            }
        }
    }

    AddressListScreen(
        uiState = uiState,
        onAction = viewModel::onAction,
        onBackClick = onBackClick,
        snackbarHostState = snackbarHostState
    )
}

@Composable
fun AddressFormRoute(
    addressId: Int?,
    onBackClick: () -> Unit,
    viewModel: AddressFormViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val snackbarScope = rememberCoroutineScope()

    // Keyed on addressId, the load runs again if the route gets a different id; null is passed
    // through unchanged, matching the add path used by the list.
    LaunchedEffect(addressId) {
        viewModel.onAction(AddressFormAction.Load(addressId))
    }

    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                AddressFormUiEvent.NavigateBack -> onBackClick()
                is AddressFormUiEvent.ShowMessage -> {
                    snackbarScope.launch { snackbarHostState.showSnackbar(event.message) }
                }
            }
        }
    }

    AddressFormScreen(
        uiState = uiState,
        onAction = viewModel::onAction,
        snackbarHostState = snackbarHostState
    )
}
