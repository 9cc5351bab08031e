/*
 * Draws a short note as an icon followed by a label in one row, with the tone deciding both the
 * colour and the icon. Neutral uses onSurfaceVariant with an info icon. Error uses the error
 * colour with an error-outline icon. The review step uses it for the order-locked notice, the
 * empty shipping list, quote errors and the message part of its retry rows.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/** A one-line note with an icon; the error tone draws both in the error colour. */
@Composable
fun InlineMessage(
    text: String,
    tone: MessageTone,
    modifier: Modifier = Modifier,
) {
    // The when is exhaustive over the two tones, so adding a tone forces a branch here. The icon
    // line below treats any tone other than Error as informational.
    val color = when (tone) {
        MessageTone.Neutral -> MaterialTheme.colorScheme.onSurfaceVariant
        MessageTone.Error -> MaterialTheme.colorScheme.error
    }
    Row(
        modifier = modifier.padding(vertical = AppSpacing.xs),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
    ) {
        // The icon is 16 dp and decorative: its description is null because the text next to it
        // carries the meaning.
        Icon(
            imageVector = if (tone == MessageTone.Error) Icons.Outlined.ErrorOutline else Icons.Outlined.Info,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color,
        )
        // The text uses the same colour as the icon, so an error note is coloured throughout.
        Text(text = text, color = color, style = MaterialTheme.typography.labelMedium)
    }
}
