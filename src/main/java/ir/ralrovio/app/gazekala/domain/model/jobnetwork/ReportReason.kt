package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * The fixed report reasons. Each value carries its backend `snake_case` wire form and
 * whether it demands a free-text note; [validateReport] enforces that client-side.
 */
enum class ReportReason(val apiValue: String, val requiresNote: Boolean) {
    SPAM("spam", requiresNote = false),
    FAKE("fake", requiresNote = false),
    OFFENSIVE("offensive", requiresNote = false),
    IRRELEVANT("irrelevant", requiresNote = false),
    DUPLICATE("duplicate", requiresNote = false),
    /**
     * The only reason that requires a note; validateReport rejects it when the note is blank.
     */
    OTHER("other", requiresNote = true),
}
