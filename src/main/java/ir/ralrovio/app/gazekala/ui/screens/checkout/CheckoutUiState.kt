/*
 * Holds the entire checkout screen state as one immutable value, with the derived properties
 * recomputed from the stored fields on every read. Each asynchronous concern (addresses, shipping,
 * discount, price quote, wallet, wallet quote) pairs its data with a loading flag and an error
 * message. The getters resolve selected ids against the loaded lists and combine flags into gating
 * checks. For example, a rial payable of 500 against a balance of 300 gives a shortfall of 200,
 * and a missing wallet reads as a zero balance.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.data.remote.dto.WalletInfoResponse
import ir.ralrovio.app.gazekala.domain.model.AppliedDiscount
import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.domain.model.OrderPriceQuote
import ir.ralrovio.app.gazekala.domain.model.PlacedOrder
import ir.ralrovio.app.gazekala.domain.model.ShippingMethod
import ir.ralrovio.app.gazekala.domain.model.UserAddress
import ir.ralrovio.app.gazekala.domain.model.WalletPaymentQuote

/**
 * The defaults describe the state before anything loads: initializing, on the REVIEW step, with
 * empty lists, no selections and the wallet as the payment source.
 */
data class CheckoutUiState(
    val isInitializing: Boolean = true,
    val step: CheckoutStep = CheckoutStep.REVIEW,

    val items: List<CartItem> = emptyList(),

    val addresses: List<UserAddress> = emptyList(),
    val selectedAddressId: Int? = null,
    val isAddressLoading: Boolean = false,
    val addressError: String? = null,
    val showAddressPicker: Boolean = false,

    val shippingMethods: List<ShippingMethod> = emptyList(),
    val selectedShipmentId: Int? = null,
    val isShippingLoading: Boolean = false,
    val shippingError: String? = null,

    val discountCode: String = "",
    val appliedDiscount: AppliedDiscount? = null,
    val isDiscountLoading: Boolean = false,
    val discountError: String? = null,

    val quote: OrderPriceQuote? = null,
    val isQuoteLoading: Boolean = false,
    val quoteError: String? = null,

    val placedOrder: PlacedOrder? = null,

    // Wallet / payment
    val wallet: WalletInfoResponse? = null,
    val isWalletLoading: Boolean = false,
    val walletError: String? = null,
    val walletQuote: WalletPaymentQuote? = null,
    val isWalletQuoteLoading: Boolean = false,
    val walletQuoteError: String? = null,
    val paymentSource: PaymentSource = PaymentSource.WALLET,

    /** Salavat option. Default ON. */
    val useSalavat: Boolean = true,

    /** Seconds left on the reservation countdown. */
    val reservationSecondsLeft: Int? = null,

    /** Submit in flight. */
    val isSubmitting: Boolean = false,

    val showPinSheet: Boolean = false,
    val awaitingGatewayReturn: Boolean = false,
    val isCheckingOrderStatus: Boolean = false,

    val resultVariant: ResultVariant? = null,
    val resultErrorMessage: String? = null,
) {
    // Returns null when no id is selected or when the id is absent from addresses, for example
    // after a reload drops it. If ids repeat, the first match wins.
    val selectedAddress: UserAddress?
        get() = addresses.firstOrNull { it.id == selectedAddressId }

    val isOrderPlaced: Boolean get() = placedOrder != null

    // Matches on shipmentId in the same way, so a stale selectedShipmentId yields null.
    val selectedShipping: ShippingMethod?
        get() = shippingMethods.firstOrNull { it.shipmentId == selectedShipmentId }

    // A null value means no countdown is running, so the reservation is not expired. Zero or below
    // counts as expired: 0 gives true and 5 gives false.
    val isReservationExpired: Boolean
        get() = reservationSecondsLeft != null && reservationSecondsLeft <= 0

    // This checks only that the ids and the quote are present. It does not check reservation
    // expiry, wallet state, or whether the ids still resolve.
    val canContinueToPayment: Boolean
        get() = selectedAddressId != null &&
            selectedShipmentId != null &&
            quote != null &&
            !isSubmitting

    /** Wallet can't cover the rial payable. */
    val isWalletShort: Boolean
        get() = paymentSource == PaymentSource.WALLET &&
            walletQuote != null &&
            !walletQuote.payableFromWallet

    /** Available wallet rial balance (used for the shortfall calculation). */
    val walletBalanceRial: Long get() = wallet?.rialBalance ?: 0L

    /** With Wallet selected, true while the wallet quote is loading or missing. */
    val isWalletQuotePending: Boolean
        get() = paymentSource == PaymentSource.WALLET &&
            (isWalletQuoteLoading || walletQuote == null)

    // Unlike isWalletQuotePending, this ignores paymentSource. It is true only once loading has
    // ended with no quote and an error set.
    val isWalletQuoteFailed: Boolean
        get() = walletQuote == null && !isWalletQuoteLoading && walletQuoteError != null

    /** Amount by which the wallet balance falls short of the rial payable (0 if covered). */
    val walletShortfallRial: Long
        get() =
            if (walletQuote != null) (walletQuote.rialPayable - walletBalanceRial).coerceAtLeast(0)
            else 0L
}
