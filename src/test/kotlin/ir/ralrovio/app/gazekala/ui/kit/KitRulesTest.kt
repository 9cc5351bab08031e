/*
 * Checks the kit's display rules. An amount is grouped with commas in Persian digits, and a mobile
 * number is spaced 4-3-4. Each transformation's offset mapping keeps the cursor beside the same
 * digit in both directions. AppNumerals rewrites digits of any of three sets and is chosen from
 * the locale.
 */
package ir.ralrovio.app.gazekala.ui.kit

import androidx.compose.ui.text.AnnotatedString
import ir.ralrovio.app.gazekala.ui.components.AppNumerals
import ir.ralrovio.app.gazekala.ui.components.textfield.PhoneVisualTransformation
import ir.ralrovio.app.gazekala.ui.util.ThousandsSeparatorTransformation
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules of the UI kit that screens rely on: amount and phone display, digit sets. */
class KitRulesTest {

    @Test
    fun `an amount shows grouped in Persian digits and the cursor skips the separators`() {
        val shown = ThousandsSeparatorTransformation().filter(AnnotatedString("1500000"))
        assertEquals("۱,۵۰۰,۰۰۰", shown.text.text)
        // Commas fall after the 1st and 4th digits. So raw 1 stays at 1, before the first comma,
        // while raw 2 moves to 3 and raw 5 moves to 7.
        val toShown = (0..7).map { shown.offsetMapping.originalToTransformed(it) }
        assertEquals(listOf(0, 1, 3, 4, 5, 7, 8, 9), toShown)
        // A shown position next to a comma maps to the count of digits before it: shown 1 and 2
        // both give 1, and shown 5 and 6 both give 4.
        val toDigits = (0..9).map { shown.offsetMapping.transformedToOriginal(it) }
        assertEquals(listOf(0, 1, 1, 2, 3, 4, 4, 5, 6, 7), toDigits)

        // An empty amount shows as empty, and offset 3, which is past its end, still maps to 0.
        assertEquals("", ThousandsSeparatorTransformation().filter(AnnotatedString("")).text.text)
        assertEquals(0, ThousandsSeparatorTransformation().filter(AnnotatedString("")).offsetMapping.originalToTransformed(3))
    }

    @Test
    fun `a mobile number shows in 4-3-4 groups and the cursor stays by its digit`() {
        val full = PhoneVisualTransformation().filter(AnnotatedString("09123456789"))
        assertEquals("0912 345 6789", full.text.text)
        val toShown = (0..11).map { full.offsetMapping.originalToTransformed(it) }
        // Spaces follow the 4th and 7th digits: raw 4 stays at 4, raw 5 goes to 6, and raw 8 goes
        // to 10.
        assertEquals(listOf(0, 1, 2, 3, 4, 6, 7, 8, 10, 11, 12, 13), toShown)
        // Either side of a space maps to the same digit count.
        val toDigits = (0..13).map { full.offsetMapping.transformedToOriginal(it) }
        assertEquals(listOf(0, 1, 2, 3, 4, 4, 5, 6, 7, 7, 8, 9, 10, 11), toDigits)

        // A space appears only once a digit follows it.
        val partial = PhoneVisualTransformation().filter(AnnotatedString("09123"))
        assertEquals("0912 3", partial.text.text)
        // The cursor after the fifth digit lands at 6, past the space that was inserted.
        assertEquals(6, partial.offsetMapping.originalToTransformed(5))
        assertEquals("0912", PhoneVisualTransformation().filter(AnnotatedString("0912")).text.text)
    }

    @Test
    fun `numerals rewrite digits of any set and follow the language`() {
        // Digits from different sets may be mixed in one input; the comma and the words pass
        // through unchanged.
        assertEquals("۱۲۳,۴۵۰ ریال", AppNumerals.PERSIAN.convert("123,4٥0 ریال"))
        assertEquals("٠٩١٢", AppNumerals.ARABIC.convert("0۹12"))
        assertEquals("Order 1403-09", AppNumerals.LATIN.convert("Order ۱۴۰۳-٠٩"))
        assertEquals(AppNumerals.PERSIAN, AppNumerals.of(Locale("fa")))
        assertEquals(AppNumerals.ARABIC, AppNumerals.of(Locale("ar", "IQ")))
        assertEquals(AppNumerals.LATIN, AppNumerals.of(Locale.ENGLISH))
    }
}
