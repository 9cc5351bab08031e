/*
 * Holds every value shimmerEffect reads: gradient colors, sweep duration in milliseconds, band
 * width, the sweep's start and end x positions, and the clip radius.
 */
package ir.ralrovio.app.gazekala.ui.components.loading

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ShimmerConfig(
    val baseColor: Color,
    val highlightColor: Color,
    val durationMillis: Int = 1200,
    val shimmerWidth: Float = 360f,
    val startOffset: Float = -600f,
    val endOffset: Float = 1200f,
    val cornerRadius: Dp = 12.dp
)
