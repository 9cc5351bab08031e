/*
 * Shows a modal bottom sheet with a bold title, a muted message, a full-width confirm button and a
 * text button to cancel. Every route out of the sheet goes through the caller's two callbacks:
 * confirming calls onConfirm, and cancelling, tapping outside or swiping down calls onDismiss. The
 * sheet's visibility is therefore controlled by whether the caller keeps composing it.
 */
package ir.ralrovio.app.gazekala.ui.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppDimensions
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/** How a confirmation looks: [Destructive] paints the confirm button in the error colour. */
enum class AppDialogVariant { Default, Destructive }

/**
 * Asks the user to confirm an action. The sheet does not close itself: [onConfirm] and
 * [onDismiss] decide what happens next.
 */
@Composable
fun AppConfirmBottomSheet(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    variant: AppDialogVariant = AppDialogVariant.Default,
    dismissLabel: String = stringResource(R.string.cancel),
) {
    // ModalBottomSheet calls onDismissRequest when the scrim is tapped, the sheet is swiped down
    // or back is pressed. Passing onDismiss there means those gestures and the cancel button
    // behave the same.
    ModalBottomSheet(onDismissRequest = onDismiss, shape = AppShapes.bottomSheet) {
        // navigationBarsPadding keeps the buttons above the system navigation bar when the sheet
        // reaches the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = AppSpacing.lg, vertical = AppSpacing.md),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        ) {
            // The title uses onSurface and the message uses onSurfaceVariant, so the message reads
            // as secondary to the title.
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The confirm button uses the same height and shape as AppButton, so it looks like the
            // screen's primary actions.
            Button(
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth().height(AppDimensions.buttonHeight),
                shape = AppShapes.button,
                colors = if (variant == AppDialogVariant.Destructive) {
                    ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = MaterialTheme.colorScheme.onError,
                    )
                } else {
                    // The Default variant takes the theme's standard button colours.
                    ButtonDefaults.buttonColors()
                },
            ) {
                Text(text = confirmLabel, fontWeight = FontWeight.Bold)
            }
            // The cancel action is a full-width TextButton under the confirm button. It is lighter
            // than the confirm button, so it does not compete with it.
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                Text(text = dismissLabel)
            }
        }
    }
}
