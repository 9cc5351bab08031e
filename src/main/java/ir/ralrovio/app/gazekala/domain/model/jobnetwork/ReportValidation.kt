package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Outcome of [validateReport]. */
sealed interface ReportValidation {
    data object Valid : ReportValidation
    data object ReasonRequired : ReportValidation
    /** The chosen reason requires a note, but none was given. */
    data object NoteRequired : ReportValidation
    /**
     * The trimmed note exceeds REPORT_NOTE_MAX_LENGTH; returned only when earlier checks pass.
     */
    data object NoteTooLong : ReportValidation
}
