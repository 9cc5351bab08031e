/*
 * A single row holding a growing outlined question field and a filled send button. The text is
 * hoisted: the field only shows input and reports each edit through onInputChange, so the caller
 * owns the string and clears or keeps it after sending. The button click and the keyboard's send
 * action both call the same onSend.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes

/** The question field and its send button; the keyboard's send action sends too. */
@Composable
fun ChatInputBar(
    input: String,
    onInputChange: (String) -> Unit,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the field all the width the 8 dp spacer and the button leave. maxLines
        // = 4 lets the field grow up to four lines and then scroll inside itself. ImeAction.Send
        // makes the keyboard show a send key.
        OutlinedTextField(
            value = input,
            onValueChange = onInputChange,
            modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(R.string.chat_placeholder)) },
            shape = AppShapes.textField,
            maxLines = 4,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = { onSend() }),
        )
        Spacer(Modifier.width(8.dp))
        // The button is enabled only when the input has some non-whitespace character. For
        // example, "" or "   " keeps it disabled, while " hi" enables it.
        FilledIconButton(onClick = onSend, enabled = input.isNotBlank()) {
            // The auto-mirrored icon flips to point the other way in right-to-left layouts. The
            // content description comes from resources, so screen readers announce the button.
            Icon(Icons.AutoMirrored.Rounded.Send, contentDescription = stringResource(R.string.send))
        }
    }
}
