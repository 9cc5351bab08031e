/*
 * Defines the closed set of one-off checkout screen events (a message, navigation targets, and a
 * payment URL to open), so a `when` over `CheckoutUiEvent` can cover every case.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

sealed interface CheckoutUiEvent {
    data class ShowMessage(val message: String): CheckoutUiEvent
    data class NavigateToOrder(val orderId: Long): CheckoutUiEvent
    data object NavigateToAddressList: CheckoutUiEvent
    data object NavigateToAddAddress: CheckoutUiEvent
    data object NavigateToChargeWallet: CheckoutUiEvent
    data object NavigateHome: CheckoutUiEvent
    data object NavigateBack: CheckoutUiEvent

    /**
     * Carries the payment address as a plain String; nothing here checks its format.
     */
    data class OpenPaymentUrl(
        val url: String
    ): CheckoutUiEvent

}
