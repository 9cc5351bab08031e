package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/** Validation limits for the form fields. */
object FormLimits {
    /**
     * Ranges are inclusive at both ends, so TITLE accepts lengths 5 through 70.
     */
    val TITLE = 5..70
    val SUMMARY = 10..160
    val DESCRIPTION = 20..2000
    const val MAX_SKILLS = 10
    val SKILL = 2..30
    const val EITAA_ID_MIN = 3
}
