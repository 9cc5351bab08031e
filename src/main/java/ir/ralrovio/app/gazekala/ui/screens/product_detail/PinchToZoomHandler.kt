/*
 * Turns pinch and drag gestures into zoom and pan values stored in three MutableState holders,
 * which the caller reads to scale and move its content. The centroid and rotation of each gesture
 * are ignored.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class PinchToZoomHandler(
    private val scale: MutableState<Float>,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures { centroid, pan, zoom, rotation ->
            scale.value = (scale.value * zoom).coerceIn(1f, 4f)
            // Panning is applied only while zoomed in. At scale 1 both offsets reset to 0, so
            // zooming fully out also undoes any pan.
            if (scale.value > 1f) {
                offsetX.value += pan.x
                offsetY.value += pan.y
            } else {
                offsetX.value = 0f
                offsetY.value = 0f
            }
        }
    }
}
