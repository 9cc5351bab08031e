/*
 * Draws an outlined eight-point star on a Canvas, with a smaller circle outline at its centre.
 * Both are stroked in one color and width.
 */
package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun EightPointStar(color: Color, modifier: Modifier = Modifier, thickness: Dp = 1.5.dp) {
    Canvas(modifier) {
        // Using the shorter side keeps the star inside a non-square canvas.
        val radius = size.minDimension / 2f
        val innerRadius = radius * 0.765f

        val cx = size.width / 2f
        val cy = size.height / 2f

        val path = Path().apply {
            for (i in 0 until 16) { // 8 points = 16 vertices
                val r = if (i % 2 == 0) radius else innerRadius
                // Each step turns 22.5 degrees, and subtracting PI/2 starts at the top: i = 0
                // gives -90 degrees, straight above the centre. Even i are outer points, odd i
                // inner.
                val angle = (PI * i / 8.0 - PI / 2.0).toFloat()
                val x = cx + cos(angle) * r
                val y = cy + sin(angle) * r
                if (i == 0) moveTo(x, y) else lineTo(x, y)
            }
            close()
        }

        drawPath(
            path = path,
            color = color,
            style = Stroke(thickness.toPx())
        )

        // The circle's radius is 0.55 of the inner radius.
        drawCircle(
            color = color,
            radius = innerRadius * 0.55f,
            style = Stroke(thickness.toPx())
        )
    }
}
