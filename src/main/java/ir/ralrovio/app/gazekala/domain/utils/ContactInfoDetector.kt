package ir.ralrovio.app.gazekala.domain.utils

/**
 * Best-effort local detection of contact info pasted into free-form text
 * (phone numbers, links, social handles).
 */
object ContactInfoDetector {

    enum class Violation { PHONE_NUMBER, LINK, SOCIAL_HANDLE }

    fun containsContactInfo(text: String): Boolean =
        findViolations(text).isNotEmpty()

    /** Returns the distinct contact-info categories found in [text]. */
    fun findViolations(text: String): Set<Violation> {
        // Blank input, including whitespace-only text, reports no violations without running any
        // pattern.
        if (text.isBlank()) return emptySet()
        // Kotlin's \d matches only ASCII digits here, so Persian and Arabic-Indic digits must be
        // converted before any pattern runs.
        val t = normalizeDigits(text)
        val found = mutableSetOf<Violation>()

        if (LINK.containsMatchIn(t)) found += Violation.LINK

        if (containsPhoneNumber(t)) found += Violation.PHONE_NUMBER

        // Only the @name form counts as a social handle.
        if (SOCIAL_HANDLE.containsMatchIn(t)) found += Violation.SOCIAL_HANDLE
        return found
    }

    private fun containsPhoneNumber(t: String): Boolean {
        // Mobile is tried first; landline runs only when no free-standing mobile number exists.
        val mobile = MOBILE.findAll(t).any { m -> isFreeStanding(m, t) }
        if (mobile) return true
        return LANDLINE.findAll(t).any { m -> isFreeStanding(m, t) }
    }

    // A match counts only when it is not part of a longer run of digits.
    private fun isFreeStanding(m: MatchResult, t: String): Boolean {
        val before = t.getOrNull(m.range.first - 1)
        val after = t.getOrNull(m.range.last + 1)
        // A missing neighbour at either end of the text counts as a non-digit. So "09123456789"
        // matches alone but not inside "109123456789".
        return before?.isDigit() != true && after?.isDigit() != true
    }

    /** Maps Persian (۰–۹) and Arabic-Indic (٠–٩) digits to ASCII so a
     * single set of patterns covers every rendering of a number. */
    fun normalizeDigits(text: String): String {
        val sb = StringBuilder(text.length)
        for (ch in text) {
            val code = ch.code
            val mapped = when {
                // For example, '۵' (0x06F5) becomes 0x06F5 - 0x06F0 + 0x30 = '5'. Each char maps
                // to one char, so length and match offsets are preserved.
                code in 0x06F0..0x06F9 -> code - 0x06F0 + '0'.code
                code in 0x0660..0x0669 -> code - 0x0660 + '0'.code
                else -> code
            }
            sb.append(mapped.toChar())
        }
        return sb.toString()
    }
}
