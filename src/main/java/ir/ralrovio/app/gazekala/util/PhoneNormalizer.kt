/*
 * Reduces a phone number to its local Iranian digits by removing non-digits and at most one
 * country or trunk prefix. toBackendFormat then prepends 98 to that result.
 */
package ir.ralrovio.app.gazekala.util

object PhoneNormalizer {

    fun normalizeToIran(phone: String): String {
        var digits = phone
            .filter { it.isDigit() }

        // Longer prefixes are tested first, so an input starting with 0098 loses all four digits
        // rather than only its leading 0.
        digits = when {
            digits.startsWith("0098") -> digits.removePrefix("0098")
            digits.startsWith("098") -> digits.removePrefix("098")
            digits.startsWith("98") -> digits.removePrefix("98")
            digits.startsWith("0") -> digits.removePrefix("0")
            else -> digits
        }

        return digits
    }

    fun toBackendFormat(phone: String): String {
        val local = normalizeToIran(phone)
        return "98$local"
    }
}
