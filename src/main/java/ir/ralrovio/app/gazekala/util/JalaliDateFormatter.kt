/*
 * Formats epoch milliseconds as Jalali date and time strings through PersianDate and
 * PersianDateFormat, and converts raw API timestamps to milliseconds first. Each formatting call
 * builds a new PersianDateFormat with one of the fixed patterns.
 */
package ir.ralrovio.app.gazekala.util

import ir.ralrovio.app.gazekala.custom.PersianDate
import ir.ralrovio.app.gazekala.custom.PersianDateFormat

object JalaliDateFormatter {

    // Numeric API values below this are treated as epoch seconds.
    private const val MILLIS_THRESHOLD = 100_000_000_000L

    private const val PATTERN_DATE = "Y/m/d"
    private const val PATTERN_DAY_MONTH = "j F"
    private const val PATTERN_TIME = "H:i"
    private const val PATTERN_DATE_TIME = "Y/m/d H:i"

    fun date(millis: Long): String = format(millis, PATTERN_DATE)

    fun dayMonth(millis: Long): String = format(millis, PATTERN_DAY_MONTH)

    fun time(millis: Long): String = format(millis, PATTERN_TIME)

    fun dateTime(millis: Long): String = format(millis, PATTERN_DATE_TIME)

    fun dateFromApi(raw: String?): String? =
        epochMillisFromApi(raw)?.let { date(it) }

    /**
     * Null, blank, zero and negative input give null. Numbers below the threshold are read as
     * seconds, so 1700000000 becomes 1700000000000, while larger numbers pass through unchanged.
     * Any non-numeric text goes to parseIso8601Millis.
     */
    fun epochMillisFromApi(raw: String?): Long? {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) return null

        val numeric = trimmed.toLongOrNull()
        if (numeric != null) {
            if (numeric <= 0) return null
            return when {
                numeric >= MILLIS_THRESHOLD -> numeric
                else -> numeric * 1000L
            }
        }

        return parseIso8601Millis(trimmed)
    }

    private fun format(millis: Long, pattern: String): String =
        PersianDateFormat(pattern).format(PersianDate(millis))
}
