package ir.ralrovio.app.gazekala.ui.screens.operations

/**
 * stagedValue must be supplied; the search starts with an empty query and no results.
 */
data class PeerPickerUiState(
    val stagedValue: Int,
    val query: String = "",
    val results: List<PeerConfirmerUiModel> = emptyList(),
    val isSearching: Boolean = false,
    val hint: String? = null
)
