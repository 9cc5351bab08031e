/*
 * Shows a numeric input with thousands separators while the underlying value stays digit-only.
 * filter strips every non-digit and passes the digits to formatAmountInput for display. It also
 * supplies an offset mapping so the cursor follows digits rather than characters. Both mapping
 * directions count only the digit characters in the formatted text, so they rely on it holding the
 * same digits in the same order.
 */
package ir.ralrovio.app.gazekala.ui.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class ThousandsSeparatorTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val original = text.text
        val digits = buildString {
            original.forEach { ch -> if (ch.isDigit()) append(ch) }
        }
        val formatted = formatAmountInput(digits)

        // Maps cursor positions by counting digits, skipping inserted separators.
        val offsetMapping = object : OffsetMapping {
            // Walks the formatted text until it has passed target digits and returns the index
            // just after that digit. For formatted text 1,234 and offset 2, it passes 1, the comma
            // and 2, and returns 3.
            override fun originalToTransformed(offset: Int): Int {
                if (digits.isEmpty()) return 0
                val target = offset.coerceIn(0, digits.length)
                if (target == 0) return 0
                var digitCount = 0
                var transformedIndex = 0
                for (ch in formatted) {
                    transformedIndex++
                    if (ch.isDigit()) {
                        digitCount++
                        if (digitCount == target) return transformedIndex
                    }
                }
                // Reached only if the formatted text has fewer digits than target, and then the
                // cursor goes to the end.
                return formatted.length
            }

            // Counts the digits before the transformed offset, so a cursor placed just after a
            // separator maps to the digit count in front of it.
            override fun transformedToOriginal(offset: Int): Int {
                val endIndex = offset.coerceIn(0, formatted.length)
                val digitCount = formatted
                    .take(endIndex)
                    .count { ch -> ch.isDigit() }
                return digitCount.coerceIn(0, digits.length)
            }
        }

        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }
}
