/*
 * Draws a raised bottom bar with two equal-width 52dp buttons: a filled one that calls
 * onDonateClick and an outlined one that calls onMissionsClick. Their contents are fixed lambdas,
 * and navigationBarsPadding keeps both above the system navigation bar.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The report's two actions side by side: donate, and the missions and operations figures. */
@Composable
fun BottomActionsBar(onDonateClick: () -> Unit, onMissionsClick: () -> Unit) {
    Surface(shadowElevation = 8.dp) {
        Row(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Both weights split the row evenly after the 12dp gap. For example, a 360dp bar with
            // no side insets gives 360 − 32 − 12 = 316dp, so each button is 158dp wide.
            Button(
                onClick = onDonateClick,
                modifier = Modifier.weight(1f).height(52.dp),
                content = ComposableSingletonsBottomActionsBarKt.`lambda-944259072`,
            )
            OutlinedButton(
                onClick = onMissionsClick,
                modifier = Modifier.weight(1f).height(52.dp),
                content = ComposableSingletonsBottomActionsBarKt.`lambda-78846626`,
            )
        }
    }
}
