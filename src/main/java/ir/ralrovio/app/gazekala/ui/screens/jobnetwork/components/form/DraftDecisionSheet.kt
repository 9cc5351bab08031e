/*
 * Shows a modal bottom sheet with a title, body text and stacked full-width answer buttons,
 * passing each choice straight to its callback. It holds no state and never hides itself. The
 * sheet stays up for as long as it is composed, so the caller must stop showing it after an
 * answer.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/**
 * A question about the saved draft with up to three answers: the primary one as the main button,
 * the tertiary one outlined below it, and the optional secondary one as a plain text button.
 * Dismissing the sheet counts as the secondary answer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DraftDecisionSheet(
    title: String,
    body: String,
    primaryLabel: String,
    tertiaryLabel: String,
    secondaryLabel: String?,
    onPrimaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Swiping the sheet away or tapping outside it calls onSecondaryClick, even when
    // secondaryLabel is null and no secondary button is shown. skipPartiallyExpanded opens the
    // sheet fully at once.
    ModalBottomSheet(
        onDismissRequest = onSecondaryClick,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = AppShapes.bottomSheet,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        // navigationBarsPadding keeps the last button clear of the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = AppSpacing.md)
                .padding(bottom = AppSpacing.md),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                text = body,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            AppButton(text = primaryLabel, onClick = onPrimaryClick, modifier = Modifier.fillMaxWidth())
            OutlinedButton(onClick = onTertiaryClick, modifier = Modifier.fillMaxWidth(), shape = AppShapes.button) {
                Text(tertiaryLabel)
            }
            // Without a label, the secondary answer has no button and is reached only by
            // dismissing the sheet.
            if (secondaryLabel != null) {
                TextButton(onClick = onSecondaryClick, modifier = Modifier.fillMaxWidth()) {
                    Text(secondaryLabel)
                }
            }
        }
    }
}
