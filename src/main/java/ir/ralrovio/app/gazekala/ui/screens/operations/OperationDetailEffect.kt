package ir.ralrovio.app.gazekala.ui.screens.operations

/** One-shot events of the operation detail screen. */
sealed interface OperationDetailEffect {
    data class ShowMessage(val message: String) : OperationDetailEffect
}
