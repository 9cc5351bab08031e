/*
 * Accepts a number only when its digits, ignoring other characters, are 10 long or 11 long with a
 * leading 0, and the remaining ten start with 9. Numbers that include a country code are rejected.
 */
package ir.ralrovio.app.gazekala.util

object PhoneValidator {
    fun isIranian(phone: String): Boolean {
        val digits = phone.filter { it.isDigit() }
        if (digits.length !in listOf(10, 11)) return false

        val normalized = if (digits.startsWith("0")) digits.drop(1) else digits

        if (normalized.length != 10) return false
        if (!normalized.startsWith("9")) return false

        return true
    }
}
