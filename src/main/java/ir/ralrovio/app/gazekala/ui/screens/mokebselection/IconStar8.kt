/*
 * Draws an eight-point star icon: the outline case goes to EightPointStar, and the filled shape is
 * built here as a 16-vertex path on a Canvas.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import ir.ralrovio.app.gazekala.ui.components.EightPointStar
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * An eight-point star of the given size: the outlined [EightPointStar], or the same outline
 * filled solid when [filled].
 */
@Composable
internal fun IconStar8(size: Dp, color: Color, filled: Boolean) {
    if (!filled) {
        EightPointStar(color = color, modifier = Modifier.size(size))
        return
    }
    Canvas(Modifier.size(size)) {
        // Half the shorter side, so the star also fits inside a canvas that is not square.
        val radius = this.size.minDimension / 2f
        // The inner vertices lie at 0.765 of the outer radius.
        val innerRadius = radius * 0.765f
        val path = Path().apply {
            // Sixteen points alternate between the outer and inner radius, PI / 8 (22.5 degrees)
            // apart, starting straight up at -PI / 2. Because y grows downward, i = 1 is the inner
            // point 22.5 degrees clockwise from the top tip.
            for (i in 0 until 16) {
                val r = if (i % 2 == 0) radius else innerRadius
                val angle = (PI * i / 8.0 - PI / 2.0).toFloat()
                val x = center.x + cos(angle) * r
                val y = center.y + sin(angle) * r
                if (i == 0) moveTo(x, y) else lineTo(x, y)
            }
            close()
        }
        // drawPath uses its default fill style, so the closed outline is painted solid.
        drawPath(path = path, color = color)
    }
}
