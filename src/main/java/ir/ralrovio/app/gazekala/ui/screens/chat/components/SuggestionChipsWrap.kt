/*
 * Shows the starter questions as chips in a FlowRow, which starts a new row whenever the next chip
 * does not fit. Chips have 8 dp gaps and each row is centred. A tap hands back the chip's own
 * text, so the caller receives the question string, not an index.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SuggestionChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text

/** The starter questions as chips that wrap onto as many rows as they need. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SuggestionChipsWrap(
    suggestions: List<String>,
    onClick: (String) -> Unit,
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.CenterHorizontally),
    ) {
        // One chip per string, in list order. An empty list draws nothing, and duplicate strings
        // give duplicate chips.
        suggestions.forEach { suggestion ->
            SuggestionChip(onClick = { onClick(suggestion) }, label = { Text(suggestion) })
        }
    }
}
