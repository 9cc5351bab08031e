/*
 * A phone-number input field that the caller controls: each edit goes through
 * DigitUtils.toEnglishDigits and is stripped to digits. The result is passed to onPhoneChange only
 * if it has at most 11 digits. The field shows whatever `phone` the caller passes back, so
 * rejected edits simply leave the old value on screen. An error message appears under the field
 * only when asked for.
 */
package ir.ralrovio.app.gazekala.ui.components.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.utils.DigitUtils
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes

@Composable
fun AppPhoneTextField(
    phone: String,
    onPhoneChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    error: String? = null,
    enabled: Boolean = true,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // PhoneVisualTransformation changes only how the number is drawn, so `phone` and
        // onPhoneChange always carry plain digits. The text style forces left-to-right even in
        // right-to-left layouts.
        OutlinedTextField(
            value = phone,
            onValueChange = { rawInput ->
                // Normalise localized digits, keep digits only and ignore input longer than the limit
                val digitsOnly = DigitUtils.toEnglishDigits(rawInput)
                    .filter { it.isDigit() }

                val maxDigits = 11
                if (digitsOnly.length <= maxDigits) {
                    // For example, typing "0912 345 6789" gives "09123456789", which is 11 digits
                    // and is accepted. Pasting 12 digits drops the whole edit rather than cutting
                    // it down to 11.
                    onPhoneChange(digitsOnly)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = stringResource(R.string.phone_number))
            },
            shape = AppShapes.textField,
            isError = isError,
            singleLine = true,
            visualTransformation = PhoneVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
            ),
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                textAlign = TextAlign.Left,
                textDirection = TextDirection.Ltr,
            ),
        )
        // With isError alone, the OutlinedTextField only shows its error styling. The message also
        // needs a non-null error.
        if (isError && error != null) {
            Text(
                text = error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
