/*
 * Turns user actions into order-list state and one-shot navigation events. Load and Retry restart
 * a single collection of the orders use case and map each result onto uiState. The other actions
 * go through a buffered channel that the screen collects as events.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.screens.orders.domain.usecase.GetOrdersUseCase
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class OrderHistoryViewModel @Inject constructor(
    private val getOrdersUseCase: GetOrdersUseCase,
    globalErrorHandler: GlobalErrorHandler
) : BaseViewModel(globalErrorHandler) {

    private val _uiState = MutableStateFlow<OrderHistoryUiState>(OrderHistoryUiState.Loading)
    val uiState: StateFlow<OrderHistoryUiState> = _uiState.asStateFlow()

    /**
     * Buffered so events sent before the screen starts collecting are held, and receiveAsFlow
     * hands each event to just one collector.
     */
    private val _events = Channel<OrderHistoryUiEvent>(Channel.BUFFERED)
    val events: Flow<OrderHistoryUiEvent> = _events.receiveAsFlow()

    fun onAction(action: OrderHistoryAction) {
        when (action) {
            OrderHistoryAction.Load,
            OrderHistoryAction.Retry -> load()

            is OrderHistoryAction.OrderClick ->
                sendEvent(OrderHistoryUiEvent.NavigateToOrder(action.orderId))

            OrderHistoryAction.BackClick ->
                sendEvent(OrderHistoryUiEvent.NavigateBack)

            OrderHistoryAction.ContinueShoppingClick ->
                sendEvent(OrderHistoryUiEvent.NavigateToMarket)
        }
    }

    /**
     * Holds the running load so a new Load or Retry cancels it first, leaving at most one
     * collection writing to uiState.
     */
    private var loadJob: Job? = null

    private fun load() {
        loadJob?.cancel()
        // For example, Content with three orders becomes the same three orders with isRefreshing
        // true, while Empty or Error becomes Loading.
        loadJob = viewModelScope.launch {
            // Keep showing existing content while refreshing
            _uiState.value = when (val current = _uiState.value) {
                is OrderHistoryUiState.Content ->
                    current.copy(isRefreshing = true)

                else ->
                    OrderHistoryUiState.Loading
            }

            getOrdersUseCase().collect { resource ->
                when (resource) {
                    // Nothing to do here, because the launch step already set the loading or
                    // refreshing state.
                    Resource.Loading -> Unit

                    is Resource.Success -> {
                        // An empty list maps to Empty rather than Content, and a non-empty one
                        // clears the refresh flag.
                        _uiState.value =
                            if (resource.data.isEmpty()) {
                                OrderHistoryUiState.Empty
                            } else {
                                OrderHistoryUiState.Content(
                                    orders = resource.data,
                                    isRefreshing = false
                                )
                            }
                    }

                    is Resource.Error -> {
                        // Errors replace the whole state, so orders shown before a failed refresh
                        // are no longer in it.
                        _uiState.value = OrderHistoryUiState.Error(
                            message = resource.message
                        )
                    }
                }
            }
        }
    }

    private fun sendEvent(event: OrderHistoryUiEvent) {
        // Sent in a coroutine so onAction never suspends; if the buffer is full, send waits until
        // the screen takes events.
        viewModelScope.launch {
            _events.send(event)
        }
    }
}
