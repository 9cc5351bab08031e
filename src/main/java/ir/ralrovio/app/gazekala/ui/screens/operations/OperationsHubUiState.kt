/*
 * Models the hub screen as loading, failed with a message, or loaded with a selected tab,
 * operations, pending count and hasMokeb flag.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

sealed interface OperationsHubUiState {
    object Loading : OperationsHubUiState

    data class Error(
        val message: String
    ) : OperationsHubUiState

    data class Success(
        val selectedTab: OperationsHubTab,
        val operations: List<OperationUiModel>,
        val pendingCount: Int,
        val hasMokeb: Boolean
    ) : OperationsHubUiState
}
