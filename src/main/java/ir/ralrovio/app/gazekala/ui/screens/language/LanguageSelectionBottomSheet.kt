/*
 * Shows a modal bottom sheet listing every entry of AppLanguage.supportedLanguages as a full-width
 * text button under a localized title. A tap only reports the chosen language through
 * onLanguageSelected and the sheet stays composed until the caller removes it, while swipe, back
 * or scrim taps go to onDismiss.
 */
package ir.ralrovio.app.gazekala.ui.screens.language

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.localization.AppLanguage
import ir.ralrovio.app.gazekala.ui.components.Text

@Composable
fun LanguageSelectionBottomSheet(
    onDismiss: () -> Unit,
    onLanguageSelected: (AppLanguage) -> Unit,
) {
    // onDismissRequest only notifies; the sheet disappears only when the caller stops composing
    // it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
        ) {
            Text(
                text = stringResource(R.string.select_language),
                style = MaterialTheme.typography.titleLarge,
            )

            Spacer(modifier = Modifier.padding(8.dp))

            // Buttons keep the order of supportedLanguages; an empty list leaves just the title
            // and spacers. Clicking does not close the sheet, so the caller hides it in
            // onLanguageSelected.
            AppLanguage.supportedLanguages.forEach { language ->
                TextButton(
                    onClick = { onLanguageSelected(language) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        text = language.displayName,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }

            // Gap below the last button so it does not sit flush against the sheet's bottom edge.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
