@file:JvmName("TimeFormatterKt")

package ir.ralrovio.app.gazekala.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Formats a count of minutes as "HH:mm". */
fun Int.formatAsTime(): String {
    // Hours are not wrapped at 24: 1500 minutes gives "25:00".
    val hours = this / 60
    val minutes = this % 60
    return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes)
}

/** The same parse, called as a plain function. */
@JvmName("parseIso8601MillisOf")
fun parseIso8601Millis(raw: String): Long? = raw.parseIso8601Millis()

/**
 * Parses an ISO-8601-ish timestamp into epoch millis, or null if it doesn't match
 * any of the expected forms. Uses java.text.SimpleDateFormat and tries several
 * candidate patterns in order.
 */
fun String.parseIso8601Millis(): Long? {
    // A trailing Z becomes "+0000" so the Z patterns, which expect numeric offsets, accept it.
    val cleaned = trim()
        .replace(Regex("Z$"), "+0000")
        // "+03:30" -> "+0330" so Z/offset-style zone designators always parse
        .replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2")
        // Fractional seconds are padded or cut to exactly three digits so SSS reads milliseconds
        .replace(Regex("(:\\d{2})\\.(\\d+)")) { it.groupValues[1] + "." + it.groupValues[2].padEnd(3, '0').take(3) }

    // Tried in order; the first pattern that parses wins.
    val patterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
    )

    for (pattern in patterns) {
        val sdf = SimpleDateFormat(pattern, Locale.US)
        try {
            // parse ignores trailing text, so the zone-bearing patterns must come first. Otherwise
            // a zone-less pattern would drop the offset and read the time in the default zone.
            return sdf.parse(cleaned)?.time
        } catch (e: ParseException) {
            // try the next format
        }
    }

    return null
}
