/*
 * Draws a horizontal row of numbered step circles joined by connector bars, and marks each step as
 * done, active or upcoming by comparing its index with currentStep. The public composable walks
 * the labels, works out each step's state and passes it to the node and connector drawers. Those
 * drawers animate scale, colours and fill toward target values, so a change of currentStep moves
 * smoothly instead of jumping. A step can be tapped only when it is completed and a handler is
 * supplied.
 */
package ir.ralrovio.app.gazekala.ui.components.stepper

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppMotion
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Horizontal multi-step indicator. Renders a numbered circle per [steps] entry joined
 * by connectors that fill with the brand gradient; completed steps show a check, the
 * current step is highlighted and enlarged, upcoming steps are neutral.
 *
 * @param steps labels of each step (count = total steps).
 * @param currentStep zero-based index of the active step.
 * @param onStepClick optional handler to jump to a *completed* step (back-navigation);
 *   uncompleted steps are never selectable.
 */
@Composable
fun AppStepIndicator(
    steps: List<String>,
    currentStep: Int,
    modifier: Modifier = Modifier,
    onStepClick: ((Int) -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppSpacing.lg, vertical = AppSpacing.md),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A list of n labels gives n nodes and n-1 connectors, and an empty list draws nothing. A
        // currentStep of -1 leaves every step upcoming, and a currentStep of at least n marks
        // every step completed with nothing highlighted.
        steps.forEachIndexed { index, label ->
            val isCompleted = index < currentStep
            val isCurrent = index == currentStep
            // The current and upcoming steps get a plain Modifier, so taps on them do nothing even
            // when a handler exists.
            val isSelectable = isCompleted && onStepClick != null
            StepNode(
                index = index,
                label = label,
                isCompleted = isCompleted,
                isCurrent = isCurrent,
                modifier = if (isSelectable) Modifier.clickable { onStepClick?.invoke(index) } else Modifier,
            )
            // Connectors go only between nodes, so none follows the last node.
            if (index != steps.lastIndex) {
                // The connector after node i fills when node i is completed. With currentStep = 2,
                // connectors 0 and 1 fill, and the one leading out of the current step stays
                // empty. Weight 1f makes all connectors share the leftover width equally.
                val connectorFilled = index < currentStep
                StepConnector(
                    completed = connectorFilled,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

@Composable
private fun StepNode(
    index: Int,
    label: String,
    isCompleted: Boolean,
    isCurrent: Boolean,
    modifier: Modifier = Modifier,
) {
    val scheme = MaterialTheme.colorScheme

    val activeColor = scheme.primary
    val inactiveColor = scheme.surfaceContainerHighest

    // Completed and current steps share the primary fill, but only the current step also grows to
    // 1.12 and gets the halo.
    val isActive = isCompleted || isCurrent
    val targetScale = if (isCurrent) 1.12f else 1.0f
    // Each visual property animates toward a target derived from the flags, so when currentStep
    // moves, one node shrinks while the next grows.
    val scale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = AppMotion.springy(),
        label = "stepScale",
    )
    val circleColor by animateColorAsState(
        targetValue = if (isActive) activeColor else inactiveColor,
        animationSpec = AppMotion.standard(),
        label = "stepCircleColor",
    )
    val labelColor by animateColorAsState(
        targetValue = if (isCurrent) activeColor else scheme.onSurfaceVariant,
        animationSpec = AppMotion.standard(),
        label = "stepLabelColor",
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fixed 40dp box keeps every node the same height whether or not the halo is drawn, so
        // the labels and connectors line up.
        Box(
            modifier = Modifier.size(40.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (isCurrent) {
                // The halo is primary at 12% alpha and is drawn first so it sits behind the
                // circle.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(activeColor.copy(alpha = 0.12f)),
                )
            }
            // Scale comes before clip and background, so the circle and its fill grow together,
            // from 30dp to about 33.6dp at 1.12. Scale affects drawing only, not layout.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .scale(scale)
                    .clip(CircleShape)
                    .background(circleColor),
                contentAlignment = Alignment.Center,
            ) {
                if (isCompleted) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = scheme.onPrimary,
                    )
                } else {
                    // The number shown is one-based, so index 0 shows 1. The current step uses
                    // onPrimary to contrast with its primary circle, and upcoming steps use
                    // onSurfaceVariant on the neutral fill.
                    Text(
                        text = (index + 1).toString(),
                        color = if (isCurrent) scheme.onPrimary else scheme.onSurfaceVariant,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
        Spacer(
            modifier = Modifier.height(AppSpacing.xs),
        )
        // The label turns bold and primary only for the current step.
        Text(
            text = label,
            color = labelColor,
            fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
private fun StepConnector(
    completed: Boolean,
    modifier: Modifier = Modifier,
) {
    // Progress moves between 0 and 1 over 400 ms and sets the width fraction of the gradient bar,
    // so filling sweeps left to right and emptying sweeps back.
    val progress by animateFloatAsState(
        targetValue = if (completed) 1.0f else 0.0f,
        animationSpec = AppMotion.standard(durationMillis = 400),
        label = "connectorProgress",
    )
    val extended = AppTheme.extendedColors
    // A top inset of 19dp with a 3dp height places the track from 19 to 22dp, across the middle of
    // the 40dp node box. The xs insets keep the track from touching the circles.
    Box(
        modifier = modifier
            // Purely decorative; hidden from accessibility services.
            .clearAndSetSemantics {}
            .padding(start = AppSpacing.xs, top = 19.dp, end = AppSpacing.xs)
            .height(3.dp)
            .clip(RoundedCornerShape(50))
            .background(MaterialTheme.colorScheme.surfaceContainerHighest),
        contentAlignment = Alignment.TopStart,
    ) {
        // The gradient is sized to this inner box, so a half-filled bar shows the whole
        // start-to-end gradient squeezed into half the track.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight()
                .background(
                    Brush.horizontalGradient(
                        listOf(extended.brandGradientStart, extended.brandGradientEnd),
                    ),
                ),
        )
    }
}
