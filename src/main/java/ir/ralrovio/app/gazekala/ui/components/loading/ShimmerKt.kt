/*
 * Turns any modifier into an animated loading placeholder. It clips the element and then paints a
 * three-stop diagonal gradient that slides horizontally without end, with all values taken from
 * LocalShimmerConfig.
 */
@file:JvmName("ShimmerKt")

package ir.ralrovio.app.gazekala.ui.components.loading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape

fun Modifier.shimmerEffect(
    shape: Shape? = null
): Modifier = composed {
    val config = LocalShimmerConfig.current
    val transition = rememberInfiniteTransition(label = "shimmer_transition")

    // The offset moves linearly from startOffset to endOffset and then jumps back. With the
    // defaults it runs from -600 to 1200 every 1200 ms, which is 1.5 px per ms.
    val translate by transition.animateFloat(
        initialValue = config.startOffset,
        targetValue = config.endOffset,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = config.durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer_translate"
    )

    // The background is clipped here, so the gradient stays inside the shape. A null shape uses
    // the config's rounded corners.
    val clippedModifier = this.clip(shape ?: RoundedCornerShape(config.cornerRadius))
    // At translate -600 with width 360, the band runs from x -600 to -240, and its highlight peaks
    // at -420.
    val brush = Brush.linearGradient(
        colors = listOf(config.baseColor, config.highlightColor, config.baseColor),
        start = Offset(x = translate, y = 0f),
        end = Offset(x = translate + config.shimmerWidth, y = config.shimmerWidth)
    )
    clippedModifier.background(brush = brush)
}
