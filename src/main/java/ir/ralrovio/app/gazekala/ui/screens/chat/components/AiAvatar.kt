/*
 * Draws a round AI avatar from nested boxes: an outer box scaled by a pulse value, a rotating
 * sweep-gradient ring, and a dark circular disc holding a four-pointed star. One infinite
 * transition supplies both the rotation angle and the pulse scale. Every inner size is derived
 * from the single integer diameter passed in.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Animated sparkle avatar for the AI: a rotating gradient ring around a sparkle glyph.
 *
 * @param size      outer diameter of the avatar, in dp
 * @param thinking  when true, the avatar pulses to convey "the AI is working".
 */
@Composable
fun AiAvatar(
    size: Int = 40,
    thinking: Boolean = false
) {
    // Both animated values come from this one transition, so they share a single running clock.
    val transition = rememberInfiniteTransition(label = "avatar")

    // Makes a full turn every 3500 ms at constant speed; when it restarts, the jump from 360 back
    // to 0 is the same angle, so no jump is visible.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 3500, easing = LinearEasing)
        ),
        label = "rotation"
    )
    // When thinking is false, both ends are 1f, so the scale never changes; when true, the scale
    // eases from 1 to 1.08 over 900 ms and back again.
    val pulse by transition.animateFloat(
        initialValue = 1f,
        targetValue = if (thinking) 1.08f else 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse"
    )

    // Repeating pink as the last stop makes both ends of the sweep the same color, so the ring
    // shows no hard edge where the sweep wraps around.
    val gradient = Brush.sweepGradient(
        colors = listOf(
            Color(0xFFEC4899), // pink
            Color(0xFF8B5CF6), // violet
            Color(0xFF22D3EE), // cyan
            Color(0xFFEC4899)  // back to pink for a clean seam
        )
    )

    Box(
        modifier = Modifier
            .size(size.dp)
            .scale(pulse),
        contentAlignment = Alignment.Center
    ) {
        // Spinning gradient ring.
        Box(
            modifier = Modifier
                .size(size.dp)
                .rotate(rotation)
                .drawBehind {
                    // With no radius given, the circle fills the box and the stroke is centered on
                    // its edge; for size 40 the stroke width is 4f.
                    drawCircle(
                        brush = gradient,
                        style = Stroke(width = size * 0.1f)
                    )
                }
        )
        // Inner background disc + sparkle glyph.
        Box(
            modifier = Modifier
                .size((size * 0.78f).dp)
                .clip(CircleShape)
                .background(Brush.radialGradient(
                    colors = listOf(Color(0xFF2A2740), Color(0xFF15131F))
                )),
            contentAlignment = Alignment.Center
        ) {
            // The glyph is 0.42 of the outer size, so for 40 it is 16.8 dp inside a 31.2 dp disc.
            SparkleGlyph(size)
        }
    }
}

@Composable
private fun SparkleGlyph(size: Int) {
    Box(
        modifier = Modifier
            .size((size * 0.42f).dp)
            .drawBehind {
                val cx = center.x
                val cy = center.y
                // Using the smaller side keeps all four tips inside the box.
                val r = this.size.minDimension / 2f
                // The control points sit this far from the center, pinching the sides between
                // tips; for r = 10, core is 1.8.
                val core = r * 0.18f

                val brush = Brush.linearGradient(
                    colors = listOf(Color(0xFFB794F6), Color(0xFF67E8F9)),
                    start = Offset(0f, 0f),
                    end = Offset(this.size.width, this.size.height)
                )

                // Four-pointed star path.
                val path = Path().apply {
                    // Starts at the top tip and goes clockwise through the right, bottom and left
                    // tips back to the top.
                    moveTo(cx,        cy - r)
                    quadraticBezierTo(cx + core, cy - core, cx + r, cy)
                    quadraticBezierTo(cx + core, cy + core, cx,     cy + r)
                    quadraticBezierTo(cx - core, cy + core, cx - r, cy)
                    quadraticBezierTo(cx - core, cy - core, cx,     cy - r)
                    close()
                }
                drawPath(path, brush)
            }
    )
}
