@file:JvmName("SalaryInputKt")

package ir.ralrovio.app.gazekala.util

/** 1 toman = 10 rials. */
internal const val RIALS_PER_TOMAN_INPUT: Long = 10

/**
 * Parse user-entered salary digits (ASCII, Persian or Arabic-Indic) into a toman
 * amount, or null when nothing valid was entered. Pure and locale-independent;
 * common separators and direction marks are ignored, so "۹۰۰,۰۰۰" (fa) and
 * "900,000" (en) both parse.
 */
fun String.toTomansOrNull(): Long? {
    // Every digit is normalized to ASCII, so mixed scripts in one string still parse.
    val sb = StringBuilder(length)
    for (ch in this) {
        when (ch.code) {
            in 0x30..0x39 -> sb.append(ch)                              // 0-9
            in 0x06F0..0x06F9 -> sb.append (ch.code - 0x06F0)  // ۰-۹
            in 0x0660..0x0669 -> sb.append(ch.code - 0x0660)    // ٠-٩
            // Filler / separators to drop: , ، ٬ . space NBSP RLM LRM _ -
            0x2C, 0x060C, 0x066C, 0x2E, 0x20, 0xA0, 0x200F, 0x200E, 0x5F, 0x2D -> Unit
            else -> return null                                          // unknown ⇒ invalid
        }
    }
    val digits = sb.toString()
    // Input made only of separators, such as "," or spaces, gives null rather than zero.
    if (digits.isEmpty()) return null
    // An over-long digit run that overflows Long also yields null. The result is never negative
    // because '-' is dropped.
    return digits.toLongOrNull()
}

/** Convert toman amount to rial amount. */
fun Long.tomansToRials(): Long = this * RIALS_PER_TOMAN_INPUT
