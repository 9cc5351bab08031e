package ir.ralrovio.app.gazekala.ui.screens.orders

/**
 * One-shot effects of the order detail screen, consumed once by the route.
 */
sealed interface OrderDetailUiEvent {
    data object NavigateBack : OrderDetailUiEvent
    data class OpenPaymentUrl(val url: String) : OrderDetailUiEvent
    data class ShowMessage(val message: String) : OrderDetailUiEvent
}
