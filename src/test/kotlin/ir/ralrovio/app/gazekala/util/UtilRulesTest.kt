/*
 * Checks utility rules through their public functions: phone normalisation and validation,
 * time-difference buckets, salary parsing and display, and Jalali formatting of API timestamps.
 * The Jalali test sets the JVM default time zone to UTC and restores it in finally. The expected
 * clock times and day boundaries depend on that zone, and a changed default would otherwise leak
 * into later tests.
 */
package ir.ralrovio.app.gazekala.util

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryPeriod
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryRange
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Phone rules, relative-time buckets, salary amounts and Jalali dates. */
class UtilRulesTest {

    @Test
    fun `phones normalise to the backend form and only Iranian mobiles validate`() {
        // The +98, 0 and 0098 prefixes and all separators reduce to the same number. The backend
        // form puts 98 before the ten digits that start with 9, and normalizeToIran gives those
        // ten digits alone.
        assertEquals("989121234567", PhoneNormalizer.toBackendFormat("+98 912 123 4567"))
        assertEquals("989121234567", PhoneNormalizer.toBackendFormat("09121234567"))
        assertEquals("9121234567", PhoneNormalizer.normalizeToIran("0098-912-123-4567"))
        assertTrue(PhoneValidator.isIranian("0912 123 4567"))
        assertTrue(PhoneValidator.isIranian("9121234567"))
        // A 0-prefixed landline fails. The twelve-digit 98 form fails too, even though
        // toBackendFormat produces it.
        assertFalse(PhoneValidator.isIranian("0212345678"))
        assertFalse(PhoneValidator.isIranian("989121234567"))
    }

    @Test
    fun `relative time falls into floored buckets`() {
        val now = 1_000_000_000_000L
        val minute = 60_000L
        val day = 24 * 60 * minute
        // 59 seconds is still JustNow. A time one day in the future is also JustNow, so a future
        // time never reaches a later bucket.
        assertEquals(RelativeTime.JustNow, relativeTimeOf(now - 59_000, now))
        assertEquals(RelativeTime.JustNow, relativeTimeOf(now + day, now))
        // Buckets are floored: 5.5 minutes gives Minutes(5), one millisecond short of a day gives
        // Hours(23), and 29 days gives Weeks(4).
        assertEquals(RelativeTime.Minutes(5), relativeTimeOf(now - 5 * minute - 30_000, now))
        assertEquals(RelativeTime.Hours(23), relativeTimeOf(now - day + 1, now))
        assertEquals(RelativeTime.Days(6), relativeTimeOf(now - 6 * day, now))
        assertEquals(RelativeTime.Weeks(4), relativeTimeOf(now - 29 * day, now))
        assertEquals(RelativeTime.Months(1), relativeTimeOf(now - 45 * day, now))
        assertEquals(RelativeTime.Years(1), relativeTimeOf(now - 400 * day, now))
    }

    @Test
    fun `Jalali dates are computed from API values in seconds, millis or ISO`() {
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // 2024-03-20T08:05:00Z is Nowruz 1403; 2025-03-20 is the leap day 1403/12/30.
            assertEquals("1403/01/01", JalaliDateFormatter.dateFromApi("1710921900"))
            // Millis give the same day as seconds. The clock part reads 08:05 only because the
            // default zone is UTC.
            assertEquals("1403/01/01 08:05", JalaliDateFormatter.dateTime(1_710_921_900_000L))
            assertEquals("1 فروردین", JalaliDateFormatter.dayMonth(1_710_921_900_000L))
            assertEquals("1403/12/30", JalaliDateFormatter.dateFromApi("2025-03-20T10:00:00Z"))
            // The +03:30 offset is applied: 03:30 local time is midnight UTC on 2024-01-01, and
            // that day is expected as 1402/10/11.
            assertEquals("1402/10/11", JalaliDateFormatter.dateFromApi("2024-01-01T03:30:00+03:30"))
            // A zero timestamp and unparseable text both give null instead of a date.
            assertNull(JalaliDateFormatter.dateFromApi("0"))
            assertNull(JalaliDateFormatter.dateFromApi("not a date"))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun `salary input and display work in tomans`() {
        val m = SalaryPeriod.MONTHLY
        // Persian digits and commas are accepted. A letter, or text that has no digits, gives
        // null.
        assertEquals(900_000L, "۹۰۰,۰۰۰".toTomansOrNull())
        assertNull("12a".toTomansOrNull())
        assertNull(" , ".toTomansOrNull())
        // Display amounts are a tenth of the stored ones, with the ends put in order: 200 and 100
        // become Range(10, 20). 100 and 109 both floor to 10, so they collapse to Exact(10).
        assertEquals(SalaryDisplay.Range(10, 20, m), SalaryRange(200, 100, m, false).toDisplay())
        assertEquals(SalaryDisplay.Exact(10, m), SalaryRange(100, 109, m, false).toDisplay())
        assertEquals(SalaryDisplay.UpTo(5, m), SalaryRange(null, 50, m, false).toDisplay())
        // The negotiable flag wins over any amounts.
        assertEquals(SalaryDisplay.Negotiable, SalaryRange(100, 200, m, true).toDisplay())
        // The minus sign stays ahead of the comma groups.
        assertEquals("-1,234,567", (-1_234_567L).groupedDigits())
    }
}
