package ir.ralrovio.app.gazekala.ui.util

import java.util.Locale

private val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
private val arabicDigits = charArrayOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')

/** Replaces any ASCII 0-9 in this string with their Persian equivalents (۰-۹). */
fun String.toPersianDigits(): String =
    map { if (it in '0'..'9') persianDigits[it - '0'] else it }.joinToString("")

/** Replaces any ASCII 0-9 in this string with their Arabic-Indic equivalents (٠-٩). */
fun String.toArabicDigits(): String =
    map { if (it in '0'..'9') arabicDigits[it - '0'] else it }.joinToString("")

/** Replaces any Persian (۰-۹) or Arabic-Indic (٠-٩) digit in this string with ASCII 0-9. */
fun String.toEnglishDigits(): String = map { ch ->
    val persian = persianDigits.indexOf(ch)
    // A Char plus an Int shifts the code point, so '۳' (index 3) becomes '3'.
    if (persian != -1) '0' + persian else {
        val arabic = arabicDigits.indexOf(ch)
        if (arabic != -1) '0' + arabic else ch
    }
}.joinToString("")

/**
 * Formats a whole number with English thousands-separator commas and ASCII digits
 * (e.g. 1500000 -> "1,500,000").
 */
fun formatGroupedNumber(value: Long): String = String.format(Locale.US, "%,d", value)

/**
 * Filters a raw (possibly Persian/Arabic) digit string down to just digits, then re-groups it
 * with English thousands-separator commas and renders it with Persian digits — e.g. user types
 * "1500000" (or "۱۵۰۰۰۰۰") -> "۱,۵۰۰,۰۰۰" as they type.
 * Empty input returns an empty string rather than "۰".
 */
fun formatAmountInput(raw: String): String {
    // Persian and Arabic-Indic digits become ASCII first, so the grouping below always sees ASCII
    // digits. Separators, spaces and commas from earlier formatting are dropped.
    val digits = raw.toEnglishDigits().filter(Char::isDigit)
    if (digits.isEmpty()) return ""
    // Reversing before chunking makes groups of three from the right, so only the leftmost group
    // can be short. For example, "1500000" reversed is "0000051", which chunks to "000,005,1" and
    // reverses back to "1,500,000". Leading zeros are kept.
    return digits.reversed().chunked(3).joinToString(",").reversed().toPersianDigits()
}
