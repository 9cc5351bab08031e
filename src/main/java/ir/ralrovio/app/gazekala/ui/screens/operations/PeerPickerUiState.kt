package ir.ralrovio.app.gazekala.ui.screens.operations

/**
 * Screen state for searching and picking a peer confirmer. Only stagedValue has no default.
 */
data class PeerPickerUiState(
    val stagedValue: Int,
    val query: String = "",
    val candidates: List<PeerConfirmerUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val message: String? = null
)
