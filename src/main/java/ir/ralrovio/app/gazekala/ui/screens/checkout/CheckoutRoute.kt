/*
 * Connects the checkout view model to its screen. It collects uiState for rendering and sends Load
 * once. On each resume it sends RefreshOnResume and then CheckOrderStatus. It also turns the view
 * model's one-off events into navigation callbacks, snackbars or a payment page in a custom tab.
 * The screen receives only the state, the view model's onAction and the snackbar host, so every
 * navigation call goes through this function.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import ir.ralrovio.app.gazekala.util.openUrlWithCustomTabs
import kotlinx.coroutines.launch

/**
 * Each navigation parameter is called by exactly one event kind. onError is the target of
 * NavigateHome.
 */
@Composable
fun CheckoutRoute(
    onOrderPlaced: (Long) -> Unit,
    onManageAddresses: () -> Unit,
    onAddAddress: () -> Unit,
    onChargeWallet: () -> Unit,
    onError: () -> Unit,
    onBackClick: () -> Unit,
    viewModel: CheckoutViewModel = hiltViewModel(),
) {
    // Every new state value recomposes the route and the screen below it.
    val uiState by viewModel.uiState.collectAsState()
    // remember keeps one host across recompositions, so a snackbar already showing is not lost
    // when state changes.
    val snackbarHostState = remember { SnackbarHostState() }
    // This scope belongs to the composition, so snackbars still queued or showing are cancelled
    // when the route leaves it.
    val snackbarScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The view model loads nothing until it gets Load.
    LaunchedEffect(Unit) {
        // The Unit key runs this once per entry into composition, not on every recomposition. It
        // runs again only if the route leaves composition and comes back.
        viewModel.onAction(CheckoutAction.Load)
    }

    // Coming back from the address form, the wallet charge or the gateway page re-syncs the current
    // step; the status check runs only while a gateway payment is awaited.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Both actions are sent on every resume, including the first one after the screen opens.
        // They are sent in this order, and the view model decides whether each one applies.
        viewModel.onAction(CheckoutAction.RefreshOnResume)
        viewModel.onAction(CheckoutAction.CheckOrderStatus)
    }

    // Events are collected for as long as the route stays composed, and each event maps to exactly
    // one handler below.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is CheckoutUiEvent.ShowMessage -> {
                    // showSnackbar suspends until dismissal, so it runs apart from the collector.
                    snackbarScope.launch { snackbarHostState.showSnackbar(event.message) }
                }
                is CheckoutUiEvent.NavigateToOrder -> onOrderPlaced(event.orderId)
                CheckoutUiEvent.NavigateToAddressList -> onManageAddresses()
                CheckoutUiEvent.NavigateToAddAddress -> onAddAddress()
                CheckoutUiEvent.NavigateToChargeWallet -> onChargeWallet()
                // NavigateHome is handed to onError, so the caller decides where an error leaves
                // the user.
                CheckoutUiEvent.NavigateHome -> onError()
                CheckoutUiEvent.NavigateBack -> onBackClick()
                is CheckoutUiEvent.OpenPaymentUrl -> openUrlWithCustomTabs(context, event.url)
            }
        }
    }

    // The screen gets a reference to onAction itself, so every action it reports reaches the view
    // model unchanged.
    CheckoutScreen(
        uiState = uiState,
        onAction = viewModel::onAction,
        snackbarHostState = snackbarHostState,
    )
}
