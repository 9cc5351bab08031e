@file:JvmName("ReportReasonKt")

package ir.ralrovio.app.gazekala.domain.model.jobnetwork

const val REPORT_NOTE_MAX_LENGTH = 500

/**
 * Client-side gate for the report form: a reason is required, "other" needs a note, and
 * the note is capped at [REPORT_NOTE_MAX_LENGTH].
 */
fun validateReport(
    reason: ReportReason?,
    note: String,
): ReportValidation = when {
    reason == null -> ReportValidation.ReasonRequired
    reason.requiresNote && note.isBlank() -> ReportValidation.NoteRequired
    // Length is counted after trimming, so 505 characters including 10 surrounding spaces count as
    // 495 and pass.
    note.trim().length > REPORT_NOTE_MAX_LENGTH -> ReportValidation.NoteTooLong
    else -> ReportValidation.Valid
}
