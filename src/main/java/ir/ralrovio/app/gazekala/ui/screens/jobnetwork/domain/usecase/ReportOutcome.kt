package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportValidation

/** What happens after the user submits the report form. */
sealed interface ReportOutcome {
    /** The report form was not valid; nothing was sent. */
    data class Invalid(val validation: ReportValidation) : ReportOutcome

    /** The report is on its way to the server. */
    data object InProgress : ReportOutcome

    /** The server accepted the report. */
    data object Submitted : ReportOutcome

    /** A network/server failure. */
    data class Failed(val message: String) : ReportOutcome

    /** Reporting requires a signed-in account. */
    data object LoginRequired : ReportOutcome
}
