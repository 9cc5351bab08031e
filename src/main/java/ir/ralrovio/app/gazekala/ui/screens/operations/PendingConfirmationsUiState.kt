/*
 * Screen states for pending confirmations: loading, a list of items, or an error message.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

sealed interface PendingConfirmationsUiState {
    object Loading : PendingConfirmationsUiState

    /**
     * processingId holds the id of the submission awaiting a response, or null.
     */
    data class Success(
        val items: List<PendingConfirmationUiModel>,
        val processingId: String? = null,
    ) : PendingConfirmationsUiState

    data class Error(val message: String) : PendingConfirmationsUiState
}
