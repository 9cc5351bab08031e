package ir.ralrovio.app.gazekala.ui.components.textfield

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a mobile number in groups of 4, 3 and 4 digits ("0912 345 6789") while the field keeps
 * the plain digits. A space goes after the 4th and the 7th digit, once a digit follows it.
 */
class PhoneVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        val formatted = buildString {
            digits.forEachIndexed { index, ch ->
                if (index == 4 || index == 7) append(' ')
                append(ch)
            }
        }

        val offsetMapping = object : OffsetMapping {
            // A cursor after the n-th digit moves right by the spaces placed before that digit.
            override fun originalToTransformed(offset: Int): Int = when {
                offset <= 4 -> offset
                offset <= 7 -> offset + 1
                else -> offset + 2
            }

            // A cursor next to a space maps to the digit count before it.
            override fun transformedToOriginal(offset: Int): Int =
                formatted.take(offset).count { it != ' ' }
        }

        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }
}
