/*
 * Picks the coarsest RelativeTime bucket that fits the gap between a timestamp and the given now,
 * flooring the count in fixed millisecond units.
 */
@file:JvmName("RelativeTimeKt")

package ir.ralrovio.app.gazekala.util

private const val SECOND = 1_000L
private const val MINUTE = 60 * SECOND
private const val HOUR = 60 * MINUTE
private const val DAY = 24 * HOUR
private const val WEEK = 7 * DAY
/**
 * Months and years are fixed 30- and 365-day spans, so a 29-day gap reads as Weeks(4).
 */
private const val MONTH = 30 * DAY
private const val YEAR = 365 * DAY

fun relativeTimeOf(timestampMillis: Long, nowMillis: Long): RelativeTime {
    val deltaMillis = nowMillis - timestampMillis
    return when {
        // A timestamp later than now gives a negative delta, which also lands here.
        deltaMillis < MINUTE -> RelativeTime.JustNow
        deltaMillis < HOUR -> RelativeTime.Minutes((deltaMillis / MINUTE).toInt())
        deltaMillis < DAY -> RelativeTime.Hours((deltaMillis / HOUR).toInt())
        deltaMillis < WEEK -> RelativeTime.Days((deltaMillis / DAY).toInt())
        deltaMillis < MONTH -> RelativeTime.Weeks((deltaMillis / WEEK).toInt())
        deltaMillis < YEAR -> RelativeTime.Months((deltaMillis / MONTH).toInt())
        else -> RelativeTime.Years((deltaMillis / YEAR).toInt())
    }
}
