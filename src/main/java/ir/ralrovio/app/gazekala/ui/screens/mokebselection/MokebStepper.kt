package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.LocationCity
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Three-step stepper for the mokeb selection (state / city / mokeb).
 *
 * Shows the three choices as a progress indicator; a completed step can be tapped to go back to it.
 * Owns no state — `currentStep`, the three choices and the tap handlers are passed in.
 *
 * The active step's badge uses `primaryContainer` with a primary border. The badge colour animates
 * (300 ms tween) between statuses, and a line of three weighted [ProgressSegment] bars below the
 * cells fills (450 ms tween) as steps complete.
 */

@Composable
fun MokebStepper(
    currentStep: KarvanStep,
    stateName: String?,
    cityName: String?,
    mokebName: String?,
    onStateClick: () -> Unit,
    onCityClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val ext = AppTheme.extendedColors

    // The first padding comes before `clip`/`background`, so it acts as an outer margin around the
    // card. The second padding insets the content inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppSpacing.md, vertical = AppSpacing.sm)
            // Fill, padding, then border.
            .clip(AppShapes.card)
            .background(ext.card)
            .border(1.dp, ext.cardBorder, AppShapes.card)
            .padding(horizontal = 10.dp, vertical = 12.dp),
        // Top-aligned: the step cells and the progress line stack from the top.
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The three step cells split this row equally.
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each cell takes `weight(1f)` itself, so the three cells get equal widths regardless
            // of label length.
            StepCell(
                painter = rememberVectorPainter(Icons.Filled.Map),
                label = stringResource(R.string.mokeb_selection_step_state),
                value = stateName,
                status = statusOf(currentStep.order, KarvanStep.STATE.order),
                onClick = onStateClick,
            )
            StepCell(
                painter = rememberVectorPainter(Icons.Filled.LocationCity),
                label = stringResource(R.string.mokeb_selection_step_city),
                value = cityName,
                status = statusOf(currentStep.order, KarvanStep.CITY.order),
                onClick = onCityClick,
            )
            // The mokeb cell gets no handler, so it is never tappable, even when its status is
            // Done.
            StepCell(
                painter = painterResource(R.drawable.ic_mosque),
                label = stringResource(R.string.mokeb_selection_step_mokeb),
                value = mokebName,
                status = statusOf(currentStep.order, KarvanStep.MOKEB.order),
                onClick = null,
            )
        }

        // The 10dp gap separates the step cells from the progress line.
        Spacer(Modifier.height(10.dp))

        // 3-segment progress line below the step cells. Each segment's track stays visible and its
        // gradient fill depends on the step status:
        //   Done     → 100 %
        //   Active   → 50 %
        //   Upcoming → 0 %
        // Each segment animates its fill (tween 450 ms) independently of the badge colour animation
        // in StepCell.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
            verticalAlignment = Alignment.Top,
        ) {
            // Each segment index is compared as a step order, so segment i lines up with the step
            // cell whose `order` is i. For example, with `currentStep.order` 1 the fills are 1,
            // 0.5 and 0.
            repeat(3) { index ->
                val status = statusOf(currentStep.order, index)
                val fillFraction = when (status) {
                    StepStatus.Done -> 1f
                    StepStatus.Active -> 0.5f
                    StepStatus.Upcoming -> 0f
                }
                ProgressSegment(fillFraction = fillFraction)
            }
        }
    }
}

/**
 * Steps before the current one are Done, the current one is Active and later ones are Upcoming.
 * For example, with current order 1, step 0 is Done, step 1 is Active and step 2 is Upcoming.
 */
private fun statusOf(currentOrder: Int, stepOrder: Int): StepStatus = when {
    stepOrder < currentOrder -> StepStatus.Done
    stepOrder == currentOrder -> StepStatus.Active
    else -> StepStatus.Upcoming
}

/**
 * One choice cell: badge (✓ when [StepStatus.Done], the step icon on Active/Upcoming) above the
 * label + its current value. A completed step (`status == Done`) with a handler is tappable; the
 * active and upcoming cells are display-only. Takes its `weight(1f)` slot itself ([RowScope] is
 * its receiver) so the three cells split the row equally. Only the badge fill animates.
 */
@Composable
private fun RowScope.StepCell(
    painter: Painter,
    label: String,
    value: String?,
    status: StepStatus,
    onClick: (() -> Unit)?,
) {
    val ext = AppTheme.extendedColors
    val colorScheme = MaterialTheme.colorScheme
    // Animate the badge colour over 300 ms so status changes don't hard-cut.
    val animatedBadgeColor by animateColorAsState(
        targetValue = when (status) {
            // A Done badge gets the solid `primary` fill, so its check is tinted `onPrimary`.
            StepStatus.Done -> colorScheme.primary
            StepStatus.Active -> colorScheme.primaryContainer
            StepStatus.Upcoming -> ext.surfaceSoft
        },
        animationSpec = tween(durationMillis = 300),
        label = "step_badge",
    )
    // Active step gets a faint cell tint.
    val activeBackground = if (status == StepStatus.Active) {
        // This background is applied after `clip` in `cellModifier`, so the tint follows the
        // cell's rounded shape.
        Modifier.background(colorScheme.primary.copy(alpha = 0.06f))
    } else {
        Modifier
    }
    val cellModifier = Modifier
        .weight(1f)
        .clip(AppShapes.sm)
        .then(
            if (status == StepStatus.Done && onClick != null) {
                Modifier.clickable(role = Role.Button, onClick = onClick)
            } else {
                Modifier
            },
        )
        .then(activeBackground)
        .padding(horizontal = 4.dp, vertical = 8.dp)

    Column(
        modifier = cellModifier,
        // Top-aligned so badge → label → value read as a vertical column.
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Step badge: a 30dp circle with a check or the step icon.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(animatedBadgeColor)
                .then(
                    if (status == StepStatus.Active) {
                        // primaryContainer fill + primary border
                        Modifier.border(1.5.dp, colorScheme.primary, CircleShape)
                    } else {
                        Modifier
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // A Done badge always shows the check and ignores `painter`.
            if (status == StepStatus.Done) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colorScheme.onPrimary, // on primary
                )
            } else {
                // primary on the active step, textTertiary on upcoming ones
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (status == StepStatus.Active) colorScheme.primary else ext.textTertiary,
                )
            }
        }

        Spacer(Modifier.height(6.dp))

        // Label — onSurfaceVariant, 10sp
        Text(
            text = label,
            color = colorScheme.onSurfaceVariant,
            fontSize = 10.sp,
            maxLines = 1,
        )

        // Value — the chosen name, or a "choosing" / "pending" placeholder when none is set.
        val displayValue = if (value.isNullOrBlank()) {
            // The active cell's placeholder differs from the placeholder used on Done and Upcoming
            // cells.
            if (status == StepStatus.Active) {
                stringResource(R.string.mokeb_stepper_choosing)
            } else {
                stringResource(R.string.mokeb_stepper_pending)
            }
        } else {
            value
        }
        Text(
            text = displayValue,
            color = when (status) {
                StepStatus.Done -> colorScheme.onSurface
                StepStatus.Active -> colorScheme.primary
                StepStatus.Upcoming -> ext.textTertiary
            },
            fontSize = 12.sp,
            fontWeight = if (status == StepStatus.Upcoming) FontWeight.Medium else FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * One segment of the stepper progress line.
 *
 * Renders a rounded track bar with an inner fill animated via `animateFloatAsState`:
 * - The track is always visible (`track`) so the user can see the 3-step path.
 * - The fill animates to [fillFraction] with a 450 ms tween.
 * - Fill gradient: `gold` → `primary` in LTR; mirrored in RTL (via [LocalLayoutDirection]).
 */
@Composable
private fun RowScope.ProgressSegment(fillFraction: Float) {
    // On first composition the value starts at `fillFraction` without animating. Only later
    // changes run the 450 ms tween.
    val animatedFraction by animateFloatAsState(
        targetValue = fillFraction,
        animationSpec = tween(durationMillis = 450),
        label = "step_segment",
    )
    val ext = AppTheme.extendedColors
    val primary = MaterialTheme.colorScheme.primary
    val gold = ext.gold
    val layoutDirection = LocalLayoutDirection.current
    // Clipping the 4dp-high bar to `CircleShape` rounds both ends of the track and of the fill
    // into pills.
    Box(
        modifier = Modifier
            .weight(1f)
            .height(4.dp)
            .clip(CircleShape)
            .background(ext.track), // always-visible track
        contentAlignment = Alignment.TopStart,
    ) {
        // `fillMaxWidth` takes a fraction in 0..1. A tween does not overshoot its target, so the
        // animated value stays between the old and new fill. At 0 the fill has zero width and only
        // the track shows.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = animatedFraction)
                .fillMaxHeight()
                .clip(CircleShape)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = if (layoutDirection == LayoutDirection.Rtl) {
                            // `Brush.horizontalGradient` runs left to right in absolute
                            // coordinates and does not follow layout direction. `TopStart` puts
                            // the fill on the right in RTL, so the colours are swapped to keep
                            // `gold` at the leading edge.
                            listOf(primary, gold)
                        } else {
                            listOf(gold, primary)
                        },
                    ),
                ),
        )
    }
}
