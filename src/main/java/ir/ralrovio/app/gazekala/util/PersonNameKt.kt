/*
 * Joins name parts with single spaces. It splits each part on spaces and drops null parts, blank
 * tokens and the literal token null in any case.
 */
package ir.ralrovio.app.gazekala.util

fun fullNameOf(vararg parts: String?): String {
    return parts
        .flatMap { raw ->
            (raw ?: "")
                .split(' ')
        }
        .filter { token -> token.isNotBlank() && !token.equals("null", ignoreCase = true) }
        .joinToString(" ")
}
