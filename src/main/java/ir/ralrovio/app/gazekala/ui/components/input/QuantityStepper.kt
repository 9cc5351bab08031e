/*
 * Renders a horizontal minus/value/plus stepper for a quantity that the caller owns: every tap
 * only reports a requested value through onValueChange and never changes anything locally. While
 * isLoading is true, both buttons are disabled and a spinner appears on the button that was
 * tapped, tracked by pendingSide. If no tap is pending, the spinner replaces the number instead.
 * When quantity is at or below minValue, the minus button turns into a delete action that requests
 * 0. At or above maxValue, the plus button is disabled and a hint appears below the row.
 */
package ir.ralrovio.app.gazekala.ui.components.input

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

@Composable
fun QuantityStepper(
    quantity: Int,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    minValue: Int = 1,
    maxValue: Int = Int.MAX_VALUE,
    enabled: Boolean = true,
    isLoading: Boolean = false
) {
    // Remembers which button started the current change, so the spinner can appear on that button
    // rather than in the centre; null means no tap is waiting for a result.
    var pendingSide by remember { mutableStateOf<StepperSide?>(null) }
    // Uses comparisons rather than equality so out-of-range values still count as at a bound; with
    // minValue 1, both quantity 1 and quantity 0 are at min.
    val isAtMin = quantity <= minValue
    val isAtMax = quantity >= maxValue

    // Keyed on isLoading, so this reruns on each change and also on first composition; clearing
    // the side once loading ends stops a later load from showing the spinner on a button nobody
    // tapped.
    LaunchedEffect(isLoading) {
        if (!isLoading) pendingSide = null
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .clip(AppShapes.button)
                .background(AppTheme.extendedColors.surfaceSoft),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This button stays enabled at the minimum, unlike plus at the maximum, because at the
            // minimum it doubles as removal.
            IconButton(
                onClick = {
                    pendingSide = StepperSide.Decrease
                    onValueChange(if (isAtMin) 0 else quantity - 1)
                },
                enabled = enabled && !isLoading
            ) {
                // Keeps the error colour while loading so the spinner matches the delete icon it
                // replaces.
                if (isLoading && pendingSide == StepperSide.Decrease) {
                    StepperSpinner(
                        color = if (isAtMin) {
                            MaterialTheme.colorScheme.error
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        }
                    )
                } else {
                    Icon(
                        imageVector = if (isAtMin) Icons.Outlined.Delete else Icons.Filled.Remove,
                        contentDescription = if (isAtMin) "حذف از سبد" else "کاهش تعداد",
                        tint = if (isAtMin) {
                            MaterialTheme.colorScheme.error
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        }
                    )
                }
            }
            Box(
                modifier = Modifier.widthIn(min = 28.dp),
                contentAlignment = Alignment.Center
            ) {
                // Loading with no pending side means the load did not start from this stepper's
                // buttons, so the spinner takes the number's place.
                if (isLoading && pendingSide == null) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    // Direction comes from comparing the new and old values: going from 2 to 3,
                    // the new number slides in from below while the old one slides out upward, and
                    // a decrease reverses both.
                    AnimatedContent(
                        targetState = quantity,
                        transitionSpec = {
                            val forward = targetState > initialState
                            (slideInVertically { if (forward) it else -it } + fadeIn()) togetherWith
                                (slideOutVertically { if (forward) -it else it } + fadeOut())
                        },
                        label = "quantityValue"
                    ) { value ->
                        Text(
                            text = value.toString(),
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            }
            // No clamping happens here; the button is disabled at the maximum, so quantity + 1 is
            // only sent while below maxValue.
            IconButton(
                onClick = {
                    pendingSide = StepperSide.Increase
                    onValueChange(quantity + 1)
                },
                enabled = enabled && !isLoading && !isAtMax
            ) {
                if (isLoading && pendingSide == StepperSide.Increase) {
                    StepperSpinner(color = MaterialTheme.colorScheme.onSurfaceVariant)
                } else {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = "افزایش تعداد",
                        tint = if (isAtMax) {
                            // The dimmed tint signals the disabled state at the maximum.
                            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        }
                    )
                }
            }
        }

        // Hidden while loading, so the hint does not flash during a change that may move the
        // quantity off the maximum.
        if (isAtMax && !isLoading) {
            Text(
                text = "حداکثر تعداد قابل خرید",
                modifier = Modifier.padding(top = AppSpacing.xs),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Shared spinner for both buttons; at 18.dp it is slightly larger than the 16.dp centre spinner.
 */
@Composable
private fun StepperSpinner(color: Color) {
    CircularProgressIndicator(
        modifier = Modifier.size(18.dp),
        color = color,
        strokeWidth = 2.dp
    )
}

/** The button that started a pending quantity change. */
private enum class StepperSide { Decrease, Increase }
