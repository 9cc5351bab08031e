package ir.ralrovio.app.gazekala.ui.screens.checkout

/**
 * What the payment result screen should show.
 */
enum class ResultVariant {
    /** Paid. */
    PAID,

    /** No outcome yet; still waiting. */
    PENDING,

    /** The payment failed. */
    FAILED,
}
