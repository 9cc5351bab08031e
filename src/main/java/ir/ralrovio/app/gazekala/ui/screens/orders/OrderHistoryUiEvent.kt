/*
 * Navigation requests that the order history screen sends as one-time events.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders

sealed interface OrderHistoryUiEvent {
    data class NavigateToOrder(val orderId: Long) : OrderHistoryUiEvent
    data object NavigateBack : OrderHistoryUiEvent
    data object NavigateToMarket : OrderHistoryUiEvent
}
