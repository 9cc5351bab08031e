/*
 * Draws one zekr counter card purely from the values passed in and sends every tap back through
 * the callbacks; it keeps no state of its own. goalReached is worked out once and drives whichever
 * goal indicator the mode composes. Full mode gives a 180dp tap target, the banner under the total
 * and the new-zekr button. Compact mode gives a 120dp target, puts the pill above it and has no
 * new-zekr button. progress is drawn as given, not computed from todayCount and goal, so the
 * caller must keep the three consistent.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * The counter card: the zekr's title and text, a round tap target that counts, today's count
 * against the goal with its progress bar, the total, and the decrease / reset / new-zekr buttons.
 * Compact shrinks the tap target and shows the small "goal reached" pill instead of the banner.
 */
@Composable
fun ZekrCounterCard(
    title: String,
    arabicText: String,
    totalCount: Int,
    todayCount: Int,
    goal: Int,
    progress: Float,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    onReset: () -> Unit,
    onNewZekr: () -> Unit,
    modifier: Modifier = Modifier,
    mode: ZekrCounterCardMode = ZekrCounterCardMode.Full,
) {
    // A goal of zero or below never counts as reached. So goal 0 with todayCount 5 shows no
    // indicator, while goal 33 shows it from the 33rd count on and keeps it for every higher
    // count.
    val goalReached = goal > 0 && todayCount >= goal
    Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(24.dp)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(
                arabicText,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
            // Only one of the two AnimatedVisibility blocks is composed for a given mode, so at
            // most one goal indicator is on screen. Each block animates in or out as goalReached
            // flips.
            if (mode == ZekrCounterCardMode.Compact) {
                AnimatedVisibility(visible = goalReached, content = ComposableSingletons.lambda_goalReachedSurface)
            }

            // The whole circle is the click target, and each tap calls onIncrement once. The
            // number inside changes only when the caller passes a new todayCount.
            Surface(
                onClick = onIncrement,
                modifier = Modifier.size(if (mode == ZekrCounterCardMode.Full) 180.dp else 120.dp),
                shape = CircleShape,
                color = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(todayCount.toString(), style = MaterialTheme.typography.displayMedium, fontWeight = FontWeight.Bold)
                    ComposableSingletons.lambda_incrementIcon()
                }
            }

            // The raw goal is printed here, so a goal of 0 still reads as "of 0" even though
            // goalReached stays false.
            Text("امروز: $todayCount از $goal", style = MaterialTheme.typography.titleMedium)
            // The lambda returns the caller's progress unchanged; this card neither clamps it nor
            // derives it from the counts.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
            )
            Text(
                "مجموع: $totalCount",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            if (mode == ZekrCounterCardMode.Full) {
                AnimatedVisibility(visible = goalReached, content = ComposableSingletons.lambda_todayGoalSurface)
            }

            // Both buttons take weight 1f, so they split the row's width equally.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = onDecrement, modifier = Modifier.weight(1f)) {
                    ComposableSingletons.lambda_decreaseButtonRow()
                }
                OutlinedButton(onClick = onReset, modifier = Modifier.weight(1f)) {
                    ComposableSingletons.lambda_resetButtonRow()
                }
            }
            // In Compact mode this button is not composed, so onNewZekr can never fire there.
            if (mode == ZekrCounterCardMode.Full) {
                Button(
                    onClick = onNewZekr,
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletons.lambda_newZekrButtonContent
                )
            }
        }
    }
}
