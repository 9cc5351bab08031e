/*
 * Full-screen language picker: a title and one button per entry of AppLanguage.supportedLanguages,
 * stacked and centred both ways. It keeps no state; a tap only passes the language to
 * onLanguageSelected, and saving it or navigating away is left to the caller.
 */
package ir.ralrovio.app.gazekala.ui.screens.language

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.core.localization.AppLanguage
import ir.ralrovio.app.gazekala.ui.components.Text

@Composable
fun LanguageSelectionScreen(onLanguageSelected: (AppLanguage) -> Unit) {
    // Arrangement.Center centres the whole group vertically, so with few languages the content
    // sits mid-screen.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(24.dp),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
    ) {
        // The title is a literal string, so it reads the same whatever language is active.
        Text("Select Language", style = MaterialTheme.typography.headlineSmall)

        Spacer(modifier = Modifier.height(40.dp))

        // Each button spans 70% of the padded column width; its 8dp vertical padding lies outside
        // the button, leaving 16dp between neighbours.
        AppLanguage.supportedLanguages.forEach { lang ->
            Button(
                onClick = { onLanguageSelected(lang) },
                modifier =
                    Modifier
                        .fillMaxWidth(0.7f)
                        .padding(vertical = 8.dp),
            ) {
                Text(lang.displayName)
            }
        }
    }
}
