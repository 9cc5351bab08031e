/*
 * Two shared button styles for the app's actions. AppButton fills the width at the standard button
 * height and swaps its bold label and optional trailing icon for a small spinner while loading.
 * AppOutlineButton has no loading state and does not stretch, but lets the caller change its
 * height and shape. Both draw their label through the app's Text without digit localisation.
 */
package ir.ralrovio.app.gazekala.ui.components.button

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppDimensions
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/**
 * The primary full-width action. While [loading] it shows a spinner instead of its label and
 * ignores taps, so a request can't be sent twice.
 */
@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    trailingIcon: ImageVector? = null,
) {
    // enabled && !loading disables the button during a load even when the caller passes enabled =
    // true, so Material applies its disabled colours and drops taps.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(AppDimensions.buttonHeight),
        enabled = enabled && !loading,
        shape = AppShapes.button,
    ) {
        // The spinner replaces the label instead of sitting beside it. The button's fixed height
        // and full width therefore stay the same when loading starts or stops.
        if (loading) {
            // LocalContentColor here is the Button's content colour, which is the disabled one
            // while loading, so the spinner matches the colour the label would have.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = LocalContentColor.current,
                strokeWidth = 2.dp,
            )
        } else {
            Text(text = text, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
            // The icon and its small gap are added only when an icon is given, so a label on its
            // own stays centred with no trailing space.
            if (trailingIcon != null) {
                Spacer(Modifier.width(AppSpacing.sm))
                // contentDescription is null because the label already names the action. The icon
                // is decoration, and screen readers skip it.
                Icon(imageVector = trailingIcon, contentDescription = null, modifier = Modifier.size(18.dp))
            }
        }
    }
}

/** The secondary action: outlined, in the primary colour. */
@Composable
fun AppOutlineButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = AppDimensions.buttonHeight,
    shape: Shape = AppShapes.button,
) {
    // Unlike AppButton, this button does not add fillMaxWidth, so its width comes from the label
    // unless the caller's modifier sets one. It is always enabled.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(height),
        shape = shape,
    ) {
        Text(text = text, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
    }
}
