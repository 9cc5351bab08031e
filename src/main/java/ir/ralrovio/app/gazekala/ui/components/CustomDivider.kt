/*
 * Draws a thin line as a Box that is sized, clipped and filled from its parameters. A
 * DividerOrientation value picks whether it lies horizontally or vertically.
 */
package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The thickness default reads orientation, which works because a Kotlin default may use earlier
 * parameters: 0.5.dp when horizontal, 0.6.dp when vertical.
 */
@Composable
fun CustomDivider(
    modifier: Modifier = Modifier,
    orientation: DividerOrientation = DividerOrientation.Horizontal,
    color: Color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
    thickness: Dp = if (orientation == DividerOrientation.Horizontal) 0.5.dp else 0.6.dp,
    length: Dp? = null,
    rounded: Boolean = true
) {
    // RoundedCornerShape(50) means 50 percent corners, so even a 0.5.dp bar gets fully rounded
    // ends.
    val shape = if (rounded) RoundedCornerShape(50) else RoundedCornerShape(0.dp)

    when (orientation) {
        DividerOrientation.Horizontal -> {
            // Without length the bar fills the available width. Clip comes before background so
            // the fill is cut to the shape.
            Box(
                modifier = modifier
                    .then(if (length != null) Modifier.width(length) else Modifier.fillMaxWidth())
                    .height(thickness)
                    .clip(shape)
                    .background(color)
            )
        }
        
        // Same steps with the axes swapped: length or fillMaxHeight sets height, thickness sets
        // width.
        DividerOrientation.Vertical -> {
            Box(
                modifier = modifier
                    .then(if (length != null) Modifier.height(length) else Modifier.fillMaxHeight())
                    .width(thickness)
                    .clip(shape)
                    .background(color)
            )
        }
    }
}
