package ir.ralrovio.app.gazekala.ui.screens.operations

/** One-shot events of the pending confirmations screen. */
sealed interface PendingConfirmationsEffect {
    data class ShowMessage(val message: String) : PendingConfirmationsEffect
}
