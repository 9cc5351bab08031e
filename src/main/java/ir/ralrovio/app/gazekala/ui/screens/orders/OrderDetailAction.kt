/*
 * Lists every event the order detail screen can emit as one sealed type, so a when over it is
 * exhaustive; events without payload are singleton objects, and the rest are data classes.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders

import ir.ralrovio.app.gazekala.ui.screens.checkout.PaymentSource

sealed interface OrderDetailAction {
    data class Load(val orderId: Long) : OrderDetailAction
    data object Retry : OrderDetailAction
    data object BackClick : OrderDetailAction
    data object PayClick : OrderDetailAction
    /**
     * Its PaymentSource is the same type as OrderDetailUiState.paymentSource, which starts at
     * WALLET.
     */
    data class PaymentSourceSelected(val source: PaymentSource) : OrderDetailAction
    data class UseSalavatChanged(val enabled: Boolean) : OrderDetailAction
    data object ConfirmPayment : OrderDetailAction
    data object DismissPaymentSheet : OrderDetailAction
    data object DismissPinSheet : OrderDetailAction
    data class PinVerified(val pinToken: String) : OrderDetailAction
    data object CheckStatusAfterGateway : OrderDetailAction
}
