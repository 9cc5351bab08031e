package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

/** State of the report sheet. */
data class ReportUiState(
    /** The report sheet is shown. */
    val isVisible: Boolean = false,
    /** The report submit is in flight. */
    val isSubmitting: Boolean = false,
    /** Inline failure message. Null = none. */
    val errorMessage: String? = null,
)
