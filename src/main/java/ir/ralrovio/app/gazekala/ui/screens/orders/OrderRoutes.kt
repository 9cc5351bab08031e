/*
 * Binds the order history and order detail screens to their Hilt view models. Each route collects
 * the view model's state into its screen and passes screen actions back. It also turns one-shot
 * view model events into navigation callbacks or, for detail, opening a payment URL in Custom
 * Tabs. History reloads on every resume; detail loads per orderId and rechecks status on each
 * resume.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import ir.ralrovio.app.gazekala.util.openUrlWithCustomTabs

@Composable
fun OrderHistoryRoute(
    onBackClick: () -> Unit,
    onOpenOrder: (Long) -> Unit,
    onOpenMarket: () -> Unit,
    viewModel: OrderHistoryViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()

    // Fires on the first resume and on each later return, so the list is refetched whenever the
    // screen becomes visible again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(OrderHistoryAction.Load)
    }

    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                OrderHistoryUiEvent.NavigateBack -> onBackClick()
                is OrderHistoryUiEvent.NavigateToOrder -> onOpenOrder(event.orderId)
                OrderHistoryUiEvent.NavigateToMarket -> onOpenMarket()
            }
        }
    }

    OrderHistoryScreen(
        uiState = state,
        onAction = viewModel::onAction,
    )
}

@Composable
fun OrderDetailRoute(
    orderId: Long,
    onBackClick: () -> Unit,
    viewModel: OrderDetailViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on orderId, so a different id cancels and restarts the load.
    LaunchedEffect(orderId) {
        viewModel.onAction(OrderDetailAction.Load(orderId))
    }

    // Keyed on Unit, so events are collected once for as long as the route stays composed.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                OrderDetailUiEvent.NavigateBack -> onBackClick()
                is OrderDetailUiEvent.OpenPaymentUrl -> openUrlWithCustomTabs(context, event.url)
                is OrderDetailUiEvent.ShowMessage -> Unit
            }
        }
    }

    // Returning from the Custom Tabs payment page resumes this screen, which triggers the status
    // check. It also fires on the first resume, right after Load.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onAction(OrderDetailAction.CheckStatusAfterGateway)
    }

    OrderDetailScreen(
        uiState = state,
        onAction = viewModel::onAction,
    )
}
