@file:JvmName("SalaryDisplayKt")

package ir.ralrovio.app.gazekala.util

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryRange
import kotlin.math.abs

private const val RIALS_PER_TOMAN = 10L

/**
 * Integer division truncates, so 12,345 rials becomes 1,234 tomans.
 */
private fun Long.toTomans(): Long = this / RIALS_PER_TOMAN

/**
 * Pure: derive the presentation case from a [SalaryRange]. Null ⇒ null;
 * negotiable / no amount ⇒ [SalaryDisplay.Negotiable].
 */
fun SalaryRange?.toDisplay(): SalaryDisplay? {
    if (this == null) return null
    if (isNegotiable || !hasAmount) return SalaryDisplay.Negotiable
    val lo = min?.toTomans()
    val hi = max?.toTomans()
    return when {
        // Equality is tested after conversion, so 100 and 109 rials both become 10 tomans and read
        // as Exact.
        lo != null && hi != null && lo == hi -> SalaryDisplay.Exact(lo, period)
        // minOf and maxOf keep the band ordered even when min and max arrive swapped.
        lo != null && hi != null -> SalaryDisplay.Range(minOf(lo, hi), maxOf(lo, hi), period)
        lo != null -> SalaryDisplay.From(lo, period)
        hi != null -> SalaryDisplay.UpTo(hi, period)
        else -> SalaryDisplay.Negotiable
    }
}

/**
 * Group an amount's digits in threes with a ',' — 900000 → "900,000". Pure and
 * locale-independent; negative amounts keep a leading '-'.
 */
fun Long.groupedDigits(): String {
    val negative = this < 0
    val digits = abs(this).toString()
    // Reversing makes each group of three start at the ones digit: 1234567 → "7654321" →
    // "765,432,1" → "1,234,567".
    val grouped = digits.reversed().chunked(3).joinToString(",").reversed()
    return if (negative) "-$grouped" else grouped
}
