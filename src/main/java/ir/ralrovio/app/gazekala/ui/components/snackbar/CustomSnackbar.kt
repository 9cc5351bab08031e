/*
 * Maps a message type to a container and content colour pair and an icon, then draws a Material
 * snackbar with them. The layout direction is set by isRtl rather than inherited. The message text
 * comes from the snackbar data the host passes in, while the type and direction come from the
 * caller, so the same data can be drawn in different ways.
 */
package ir.ralrovio.app.gazekala.ui.components.snackbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** The app's snackbar: the message with an icon, coloured by [type], laid out in the app's direction. */
@Composable
fun CustomSnackbar(
    snackbarData: SnackbarData,
    type: SnackbarType,
    isRtl: Boolean,
) {
    val scheme = MaterialTheme.colorScheme
    // INFO uses the inverse surface pair, WARNING the app's extended warning pair and ERROR the
    // error container pair. The when is exhaustive over the enum, so a new type will not compile
    // until it is given colours and an icon.
    val (container, content) = when (type) {
        SnackbarType.INFO -> scheme.inverseSurface to scheme.inverseOnSurface
        SnackbarType.WARNING -> AppTheme.extendedColors.warningContainer to AppTheme.extendedColors.onWarningContainer
        SnackbarType.ERROR -> scheme.errorContainer to scheme.onErrorContainer
    }
    val icon = when (type) {
        SnackbarType.INFO -> Icons.Outlined.Info
        SnackbarType.WARNING -> Icons.Outlined.WarningAmber
        SnackbarType.ERROR -> Icons.Outlined.ErrorOutline
    }
    // The direction is overridden only inside this snackbar; under Rtl the icon sits to the right
    // of the text.
    CompositionLocalProvider(LocalLayoutDirection provides if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr) {
        Snackbar(
            modifier = Modifier.padding(AppSpacing.md),
            shape = AppShapes.md,
            containerColor = container,
            contentColor = content,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon has no description, so screen readers read only the message.
                Icon(imageVector = icon, contentDescription = null)
                Spacer(Modifier.width(AppSpacing.sm))
                // The text takes the same content colour explicitly, matching the icon.
                Text(text = snackbarData.visuals.message, color = content)
            }
        }
    }
}
