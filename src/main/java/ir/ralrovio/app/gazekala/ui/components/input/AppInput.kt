/*
 * Wraps OutlinedTextField with the app's shape and label text, and adds one line of text under the
 * field that is either an error or a hint. The field is stateless: value and onValueChange are the
 * only source of its text. maxLines defaults from singleLine, giving 1 for a single line and no
 * limit otherwise.
 */
package ir.ralrovio.app.gazekala.ui.components.input

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDirection

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes

/**
 * A labelled form field. [errorText] marks the field as wrong and shows under it; otherwise
 * [supportingText] (a hint such as "optional") does.
 */
@Composable
fun AppInput(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textDirection: TextDirection = TextDirection.Unspecified,
    errorText: String? = null,
    supportingText: String? = null,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
) {
    // errorText wins over supportingText. If both are set, only the error is shown; if neither is
    // set, below is null.
    val below = errorText ?: supportingText
    // A null below becomes a null supportingText slot, so no empty line is drawn. isError follows
    // errorText alone, so a hint never turns the field red. textDirection replaces only the
    // direction of the ambient style, for example Ltr for digits typed inside an RTL layout.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = { Text(text = label) },
        supportingText = below?.let { { Text(text = it) } },
        isError = errorText != null,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
        shape = AppShapes.textField,
        textStyle = LocalTextStyle.current.copy(textDirection = textDirection),
    )
}
