package ir.ralrovio.app.gazekala.ui.screens.wallet

/**
 * Payment gateway for charging the wallet. [apiValue] is sent to the backend,
 * [displayName] is shown to the user.
 */
enum class PaymentGateway(val apiValue: String, val displayName: String) {
    ZARINPAL("zarinpal", "زرین\u200cپال"),
    IDPAY("idpay", "آیدی\u200cپی"),
}
