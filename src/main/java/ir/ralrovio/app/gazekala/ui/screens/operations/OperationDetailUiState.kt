/*
 * Screen state is exactly one of Loading, a loaded operation, or an error message.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

sealed interface OperationDetailUiState {
    object Loading : OperationDetailUiState

    data class Success(
        val operation: OperationUiModel,
        val peerPicker: PeerPickerUiState? = null,
    ) : OperationDetailUiState

    data class Error(val message: String) : OperationDetailUiState
}
