/*
 * Wraps Material's outlined text field with the app's shape, border colour and text direction,
 * while the caller keeps the value. Each edit passes a length check before it reaches
 * onValueChange. One supporting line is chosen from the error and helper texts. maxLines follows
 * singleLine by default, so a multi-line field only needs singleLine = false.
 */
package ir.ralrovio.app.gazekala.ui.components.textfield

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Stateless outlined field. Input longer than [maxLength] is rejected whole, so the field keeps
 * its previous value. Under the field shows [errorMessage] while [isError], else [helper].
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    errorMessage: String? = null,
    helper: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = null,
    textDirection: TextDirection = TextDirection.Unspecified,
    singleLine: Boolean = true,
    minLines: Int = 1,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // The error text wins only when isError and errorMessage are both set. For example, isError
    // true with a null errorMessage still shows the helper, and with neither text set no
    // supporting line is drawn.
    val below = if (isError && errorMessage != null) errorMessage else helper
    // With maxLength 11, a paste that makes 12 characters is dropped entirely rather than cut to
    // 11, and a null maxLength lets every edit through. The text style copies the current
    // LocalTextStyle and changes only its direction.
    OutlinedTextField(
        value = value,
        onValueChange = { if (maxLength == null || it.length <= maxLength) onValueChange(it) },
        modifier = modifier,
        label = label?.let { { Text(text = it) } },
        placeholder = placeholder?.let { { Text(text = it) } },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = below?.let { { Text(text = it) } },
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        minLines = minLines,
        maxLines = maxLines,
        shape = AppShapes.textField,
        textStyle = LocalTextStyle.current.copy(textDirection = textDirection),
        colors = OutlinedTextFieldDefaults.colors(unfocusedBorderColor = AppTheme.extendedColors.fieldBorder),
    )
}
