package ir.ralrovio.app.gazekala.ui.screens.checkout

/**
 * The checkout's steps in their order on screen; the progress band and the slide direction read
 * the ordinal.
 */
enum class CheckoutStep {
    REVIEW,
    PAYMENT,
    RESULT,
}
