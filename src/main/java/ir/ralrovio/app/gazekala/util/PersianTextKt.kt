/*
 * Normalizes text for search matching by folding letter variants to one form and dropping the
 * listed marks. It converts two sets of native digits to ASCII, then lowercases the text,
 * collapses runs of whitespace to single spaces and trims it.
 */
package ir.ralrovio.app.gazekala.util

private val WHITESPACE = Regex("\\s+")

// Folds Arabic/Persian letter variants and digits, drops diacritics and joiners.
fun String.normalizeForSearch(): String {
    val sb = StringBuilder(length)
    for (ch in this) {
        when (ch.code) {
            0x064A, 0x06CC, 0x0649, 0x0626 -> sb.append('\u06CC')
            0x06A9, 0x0643 -> sb.append('\u06A9')
            0x0629, 0x0647 -> sb.append('\u0647')
            0x0623, 0x0625, 0x0622, 0x0671, 0x0627 -> sb.append('\u0627')
            0x0624 -> sb.append('\u0648')
            in 0x064B..0x0652,
            0x0640,
            0x200C, 0x200D, 0x200E, 0x200F,
            -> Unit
            in 0x06F0..0x06F9 -> {
                // Digits map by their offset from the start of the range, so 0x06F3 becomes '3'.
                sb.append((ch.code - 0x06F0 + '0'.code).toChar())
            }
            in 0x0660..0x0669 -> {
                sb.append((ch.code - 0x0660 + '0'.code).toChar())
            }
            else -> sb.append(ch)
        }
    }
    return sb.toString().lowercase().replace(WHITESPACE, " ").trim()
}
