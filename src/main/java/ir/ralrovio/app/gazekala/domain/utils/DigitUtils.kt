/*
 * Converts text between ASCII digits and Persian digits one character at a time, leaving every
 * other character as it is.
 */
package ir.ralrovio.app.gazekala.domain.utils

object DigitUtils {

    /**
     * Maps each char through the table and joins the result, so "۱۲a" becomes "12a"; any character
     * outside the ten listed digits, including other digit scripts, is copied unchanged.
     */
    fun toEnglishDigits(text: String): String =
        text
        .map { ch ->
            when (ch) {
                '۰' -> '0'  // ۰
                '۱' -> '1'  // ۱
                '۲' -> '2'  // ۲
                '۳' -> '3'  // ۳
                '۴' -> '4'  // ۴
                '۵' -> '5'  // ۵
                '۶' -> '6'  // ۶
                '۷' -> '7'  // ۷
                '۸' -> '8'  // ۸
                '۹' -> '9'  // ۹
                else -> ch
            }
        }
        .joinToString("")

    /**
     * Inverse table: "12a" becomes "۱۲a", so a round trip through both functions turns every ASCII
     * or Persian digit into Persian.
     */
    fun toPersianDigits(text: String): String =
        text
        .map { ch ->
            when (ch) {
                '0' -> '۰'  // ۰
                '1' -> '۱'  // ۱
                '2' -> '۲'  // ۲
                '3' -> '۳'  // ۳
                '4' -> '۴'  // ۴
                '5' -> '۵'  // ۵
                '6' -> '۶'  // ۶
                '7' -> '۷'  // ۷
                '8' -> '۸'  // ۸
                '9' -> '۹'  // ۹
                else -> ch
            }
        }
        .joinToString("")
}
