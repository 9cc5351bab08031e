/*
 * Draws a three-step horizontal progress trail for picking a state, a city and a mokeb: a faint
 * connector line, an animated gradient fill line over it, and one circle node per step.
 * LegacyKarvanProgressTrail turns the current step's order into done and active flags for each
 * index and picks the selected name for each node. It then passes these flags and the theme
 * colours to StepNode, which only animates and draws them. Changing currentStep or a selection
 * recomposes the trail, and the fill width, circle colour and halo size ease to their new values
 * with tweens.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection.legacy

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.mokebselection.KarvanStep

@Composable
fun LegacyKarvanProgressTrail(
    currentStep: KarvanStep,
    selectedState: StateResponse?,
    selectedCity: CityResponse?,
    selectedMokeb: Mokebes?,
    modifier: Modifier = Modifier,
) {
    // The list order fixes each step's index. That index is compared with currentOrder and also
    // chooses which selection (state, city or mokeb) the node shows.
    val steps = listOf(KarvanStep.STATE, KarvanStep.CITY, KarvanStep.MOKEB)
    // Order is capped at 3, the step count. At 3 every node counts as done and the fill line is
    // full, so progress stays within 0..1. Order 1 gives progress 1/2, node 0 done and node 1
    // active.
    val currentOrder = currentStep.order.coerceAtMost(3)
    // The target is the order divided by 2, the number of gaps between three nodes. Order 0 gives
    // 0, an empty fill, and order 2 gives 1, so the fill reaches the third node's centre.
    val animatedProgress by animateFloatAsState(
        targetValue = (currentOrder.toFloat() / 2f).coerceAtMost(1f),
        animationSpec = tween(500),
        label = "trail_progress"
    )

    // Theme colours are read once here and passed down, so StepNode takes no theme lookups of its
    // own.
    val primary = MaterialTheme.colorScheme.primary
    val tertiary = MaterialTheme.colorScheme.tertiary
    val surface = MaterialTheme.colorScheme.surface
    val onSurface = MaterialTheme.colorScheme.onSurface
    val onSurfaceVar = MaterialTheme.colorScheme.onSurfaceVariant
    val outlineColor = MaterialTheme.colorScheme.outline

    // The 40.dp side insets of both lines equal half a node's 80.dp width. With SpaceBetween the
    // lines therefore run from the first node's centre to the last's, and progress 0.5 lands on
    // the middle node. The top inset of 17.dp plus half the 2.dp height puts each line through the
    // centre of the 36.dp circles.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Background connector line
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 40.dp, top = 17.dp, end = 40.dp)
                .fillMaxWidth()
                .height(2.dp)
                .background(primary.copy(alpha = 0.15f), RoundedCornerShape(1.dp)),
        )

        // Animated fill line
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 40.dp, top = 17.dp, end = 40.dp)
                .fillMaxWidth(animatedProgress)
                .height(2.dp)
                .background(
                    Brush.horizontalGradient(listOf(tertiary, primary)),
                    RoundedCornerShape(1.dp),
                ),
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            steps.forEachIndexed { index, s ->
                val isDone = index < currentOrder
                val isActive = index == currentOrder
                // A null selection or null name is passed on as null, and StepNode then falls back
                // to the step's own label.
                val selLabel = when (index) {
                    0 -> selectedState?.name
                    1 -> selectedCity?.name
                    else -> selectedMokeb?.name
                }
                // The number is 1-based and is shown only while the step is not done.
                StepNode(
                    number = index + 1,
                    label = s.label,
                    selectedValue = selLabel,
                    isDone = isDone,
                    isActive = isActive,
                    primary = primary,
                    surface = surface,
                    onSurface = onSurface,
                    onSurfaceVar = onSurfaceVar,
                    outlineColor = outlineColor,
                )
            }
        }
    }
}

@Composable
private fun StepNode(
    number: Int,
    label: String,
    selectedValue: String?,
    isDone: Boolean,
    isActive: Boolean,
    primary: Color,
    surface: Color,
    onSurface: Color,
    onSurfaceVar: Color,
    outlineColor: Color,
) {
    // Done is checked before active, so a finished step is filled with primary. A pending step
    // gets a faint outline tint, and the active one gets surface behind its primary border.
    val circleColor by animateColorAsState(
        targetValue = when {
            isDone -> primary
            isActive -> surface
            else -> outlineColor.copy(alpha = 0.15f)
        },
        animationSpec = tween(300),
        label = "circle_bg",
    )
    // The halo grows from 0 to 6.dp when a step becomes active. The halo box is only composed
    // while isActive is true, so it vanishes at once rather than shrinking.
    val haloSize by animateDpAsState(
        targetValue = if (isActive) 6.dp else 0.dp,
        animationSpec = tween(300),
        label = "halo_size"
    )

    Column(
        modifier = Modifier.width(80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Active step halo
            if (isActive) {
                // As the first child, the halo is drawn behind the circle. It is 36 + 2 × 6 =
                // 48.dp wide at full size, which leaves a 6.dp ring.
                Box(
                    modifier = Modifier
                        .size(36.dp + haloSize * 2)
                        .background(primary.copy(alpha = 0.10f), CircleShape),
                )
            }

            // Step circle
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(circleColor, CircleShape)
                    .then(
                        if (isActive) Modifier.border(2.dp, primary, CircleShape) else Modifier
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Done steps show a white check on the primary fill instead of the number.
                if (isDone) {
                    Icon(Icons.Filled.Check, null, Modifier.size(16.dp), Color.White)
                } else {
                    Text(
                        number.toString(),
                        color = if (isActive) primary else onSurfaceVar,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }

        Spacer(Modifier.height(6.dp))

        // Shows the chosen name once one exists, else the step label. It is limited to one line
        // with an ellipsis inside the 80.dp column, so long names don't push nodes apart.
        Text(
            text = selectedValue ?: label,
            color = if (isActive || isDone) onSurface else onSurfaceVar,
            fontSize = 10.sp,
            fontWeight = if (isActive) FontWeight.Bold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
