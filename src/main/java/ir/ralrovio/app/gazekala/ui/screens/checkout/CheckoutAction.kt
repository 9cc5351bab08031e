/*
 * The closed set of inputs to checkout. The route and the screen wrap every tap and lifecycle
 * signal in one of these and pass it to CheckoutViewModel through onAction. The groups follow the
 * flow: loading and back, address, shipping, discount, payment, then the result. Objects carry no
 * data. Data classes carry the id, code, source, flag or token their handler needs.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

/**
 * Everything the checkout screen and its route report to [CheckoutViewModel].
 */
sealed interface CheckoutAction {
    /**
     * CheckoutRoute sends this once when it first enters composition.
     */
    data object Load : CheckoutAction
    /**
     * CheckoutRoute sends this on every ON_RESUME, always followed by CheckOrderStatus.
     */
    data object RefreshOnResume : CheckoutAction
    data object BackClick : CheckoutAction
    data object BackStep : CheckoutAction

    data object OpenAddressPicker : CheckoutAction
    data object DismissAddressPicker : CheckoutAction
    data class AddressSelected(val addressId: Int) : CheckoutAction
    data object AddAddressClick : CheckoutAction
    data object ManageAddressesClick : CheckoutAction
    data object RetryAddresses : CheckoutAction

    data class ShipmentSelected(val shipmentId: Int) : CheckoutAction
    data object RetryShipping : CheckoutAction

    data class DiscountCodeChanged(val code: String) : CheckoutAction
    data object ApplyDiscount : CheckoutAction
    data object RemoveDiscount : CheckoutAction

    data object ContinueToPayment : CheckoutAction
    data object RetryWallet : CheckoutAction
    data object RetryWalletQuote : CheckoutAction
    data object ChargeWalletClick : CheckoutAction
    data class PaymentSourceSelected(val source: PaymentSource) : CheckoutAction
    data class UseSalavatChanged(val enabled: Boolean) : CheckoutAction
    data object ConfirmPayment : CheckoutAction
    data class PinVerified(val pinToken: String) : CheckoutAction
    data object DismissPinSheet : CheckoutAction

    data object CheckOrderStatus : CheckoutAction
    data object RetryPayment : CheckoutAction
    data object ViewOrderClick : CheckoutAction
    data object DoneClick : CheckoutAction
}
