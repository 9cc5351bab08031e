/*
 * Order history screen states: loading, empty, an error message, or an order list that can flag a
 * refresh.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders

import ir.ralrovio.app.gazekala.domain.model.OrderSummary

sealed interface OrderHistoryUiState {
    data object Loading : OrderHistoryUiState
    data object Empty : OrderHistoryUiState
    data class Content(
        val orders: List<OrderSummary>,
        val isRefreshing: Boolean = false
    ) : OrderHistoryUiState
    data class Error(val message: String) : OrderHistoryUiState
}
