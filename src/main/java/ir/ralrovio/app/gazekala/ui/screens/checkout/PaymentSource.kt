package ir.ralrovio.app.gazekala.ui.screens.checkout

/**
 * Which source an order is paid from.
 */
enum class PaymentSource {
    /**
     * Reordering these entries changes their ordinal values.
     */
    WALLET,
    ZARINPAL,
    IDPAY,
}
