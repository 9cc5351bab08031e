package ir.ralrovio.app.gazekala.ui.screens.orders

import ir.ralrovio.app.gazekala.data.remote.dto.WalletInfoResponse
import ir.ralrovio.app.gazekala.domain.model.OrderDetail
import ir.ralrovio.app.gazekala.ui.screens.checkout.PaymentSource

/**
 * وضعیت صفحهٔ «جزئیات سفارش»
 *
 * @param isLoading بارگذاری سفارش
 * @param order اطلاعات سفارش
 * @param errorMessage خطای بارگذاری
 * @param reservationSecondsLeft ثانیه‌ی باقی‌مانده تا انقضای رزرو موجودی
 */
data class OrderDetailUiState(
    val isLoading: Boolean = true,
    val order: OrderDetail? = null,
    val errorMessage: String? = null,
    val reservationSecondsLeft: Int? = null,
    val wallet: WalletInfoResponse? = null,
    val showPaymentSheet: Boolean = false,
    val paymentSource: PaymentSource = PaymentSource.WALLET,
    val useSalavat: Boolean = true,
    val showPinSheet: Boolean = false,
    val isPaying: Boolean = false,
    /** پس از شروع پرداخت درگاه، تا برگشت از درگاه */
    val awaitingGatewayReturn: Boolean = false,
    val paymentError: String? = null,
) {
    /**
     * A null countdown never counts as expired. Only zero or negative seconds left do.
     */
    val isReservationExpired: Boolean
        get() = reservationSecondsLeft != null && reservationSecondsLeft <= 0

    /**
     * Needs a loaded unpaid order with an unexpired reservation. It stays false while a payment or
     * gateway return is pending, so a repeat tap cannot start a second payment.
     */
    val canPay: Boolean
        get() = order != null &&
            order.isUnpaid &&
            !isReservationExpired &&
            !isPaying &&
            !awaitingGatewayReturn
}
