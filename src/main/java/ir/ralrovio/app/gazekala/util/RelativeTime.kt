package ir.ralrovio.app.gazekala.util

/**
 * Buckets a timestamp relative to "now" for a "2 days ago" style label. Pure, so the
 * view layer just maps this to a string resource.
 */
sealed interface RelativeTime {
    /**
     * Counts are floored, and relativeTimeOf only builds a counted case once its unit has fully
     * elapsed, so each count is at least 1.
     */
    data object JustNow : RelativeTime
    data class Minutes(val value: Int) : RelativeTime
    data class Hours(val value: Int) : RelativeTime
    data class Days(val value: Int) : RelativeTime
    data class Weeks(val value: Int) : RelativeTime
    data class Months(val value: Int) : RelativeTime
    data class Years(val value: Int) : RelativeTime
}
