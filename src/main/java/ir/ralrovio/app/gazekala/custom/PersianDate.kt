/*
 * Converts a millisecond timestamp once, in the constructor, into Jalali year, month and day plus
 * the local hour and minute. monthName and PersianDateFormat read only these fields.
 */
package ir.ralrovio.app.gazekala.custom

import java.util.Calendar

/**
 * A moment in the Jalali (Solar Hijri) calendar, in the device's time zone.
 */
class PersianDate(val timeInMillis: Long) {
    val year: Int
    val month: Int
    val day: Int
    val hour: Int
    val minute: Int

    init {
        // Calendar.getInstance uses the default zone, so the Gregorian fields are local time.
        val calendar = Calendar.getInstance().apply { timeInMillis = this@PersianDate.timeInMillis }
        // Calendar months are zero-based, hence the +1.
        val jalali = gregorianToJalali(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
        )
        year = jalali[0]
        month = jalali[1]
        day = jalali[2]
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
    }

    val monthName: String get() = MONTH_NAMES[month - 1]

    companion object {
        private val MONTH_NAMES = listOf(
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند",
        )
        /**
         * Cumulative days before each Gregorian month in a common year; the leap day is added
         * through gy2.
         */
        private val DAYS_BEFORE_MONTH = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)

        /** Counts days from a fixed origin and folds them into 33-year Jalali cycles. */
        fun gregorianToJalali(gy: Int, gm: Int, gd: Int): IntArray {
            // A year's leap day counts only from March. For 2024-03-01 gy2 is 2025, so Feb 29 is
            // included; for 2024-02-01 it is not.
            val gy2 = if (gm > 2) gy + 1 else gy
            var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 +
                gd + DAYS_BEFORE_MONTH[gm - 1]
            // 12053 days make one 33-year cycle and 1461 days one four-year span.
            var jy = -1595 + 33 * (days / 12053)
            days %= 12053
            jy += 4 * (days / 1461)
            days %= 1461
            if (days > 365) {
                jy += (days - 1) / 365
                days = (days - 1) % 365
            }
            // 186 is six 31-day months; later months have 30 days. For example, days=40 gives
            // month 1+40/31=2 and day 1+40%31=10.
            return if (days < 186) intArrayOf(jy, 1 + days / 31, 1 + days % 31)
            else intArrayOf(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30)
        }
    }
}
