package ir.ralrovio.app.gazekala.ui.screens.home

import ir.ralrovio.app.gazekala.domain.model.DeliveryStatus
import ir.ralrovio.app.gazekala.domain.model.OngoingActivity
import ir.ralrovio.app.gazekala.util.parseIso8601Millis
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil
import kotlin.math.roundToLong

/**
 * 24 h × 60 min × 60 s × 1000 ms.
 */
private const val DAY_MILLIS = 86_400_000L

/**
 * Maps one backend-shaped [OngoingActivity] to its UI row.
 *
 * [timeZone] (defaulting to the device's zone) is the zone an
 * `Order.deliveryEta` calendar date is interpreted in.
 *
 * An order that isn't actually active -- no delivery status, or already
 * delivered or cancelled -- maps to null rather than an [OngoingItem].
 */
fun OngoingActivity.toOngoingItemOrNull(
    nowMillis: Long,
    timeZone: TimeZone = TimeZone.getDefault(),
): OngoingItem? =
    when (this) {
        is OngoingActivity.Operation ->
            OngoingItem.Operation(
                id = operationId.toString(),
                title = title,
                progress = progressPercent?.let { it / 100f },
                rewardAmount = rewardAmount,
                daysLeft = endsAt?.let { daysLeftUntil(it, nowMillis) },
            )
        is OngoingActivity.Order -> {
            // An order with no delivery status has no tracker stage, so it is not shown.
            val status = deliveryStatus ?: return null
            if (status == DeliveryStatus.Delivered || status == DeliveryStatus.Cancelled) return null
            OngoingItem.Order(
                orderId = orderId,
                itemCount = itemCount,
                status = status,
                etaDays = deliveryEta?.let { daysUntilDate(it, nowMillis, timeZone) }?.takeIf { it >= 0 },
            )
        }
    }

/**
 * Whole days from [nowMillis] until the ISO-8601 timestamp [isoDateTime],
 * rounded up and never negative; null if the timestamp can't be parsed.
 */
fun daysLeftUntil(isoDateTime: String, nowMillis: Long): Int? =
    parseIso8601Millis(isoDateTime)?.let {
        // Rounds up, so 1.2 days left shows as 2. A deadline already passed gives a negative
        // value, clamped to 0.
        ceil((it - nowMillis).toDouble() / DAY_MILLIS).toInt().coerceAtLeast(0)
    }

/**
 * Whole days from [nowMillis]' own calendar day until [isoDate] (an
 * `"YYYY-MM-DD"` calendar-date string, not [parseIso8601Millis]'s
 * timestamp-shaped input), both resolved at their own midnight before
 * subtracting — a calendar date that already passed lands negative here
 * (callers like [toOngoingItemOrNull] drop those via `?.takeIf {}`).
 */
fun daysUntilDate(
    isoDate: String,
    nowMillis: Long,
    timeZone: TimeZone = TimeZone.getDefault(),
): Int? {
    // Locale.US keeps parsing independent of the device locale. Non-lenient parsing rejects
    // out-of-range fields such as month 13 instead of rolling them over.
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        this.timeZone = timeZone
        isLenient = false
    }
    // Malformed input throws ParseException. It is turned into null like an unparseable timestamp.
    val dateMillis = try {
        formatter.parse(isoDate.trim())?.time
    } catch (e: ParseException) {
        null
    } ?: return null
    // Truncate now to midnight in the same zone as the parsed date, so both sides are day starts.
    val calendar = Calendar.getInstance(timeZone).apply {
        timeInMillis = nowMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    val todayMillis = calendar.timeInMillis
    // Rounds instead of truncating because a day can be 23 or 25 hours across a DST change: 47 h /
    // 24 h = 1.96, which gives 2.
    return ((dateMillis - todayMillis).toDouble() / DAY_MILLIS).roundToLong().toInt()
}
