package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp

/**
 * A scaffold that lays its content out at full size and draws the top bar, bottom bar
 * and overlay on top of it. The content receives the measured height of the top bar.
 */
@Composable
fun GlassScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit = {},
    overlay: @Composable () -> Unit = {},
    content: @Composable (topBarHeight: Dp) -> Unit
) {
    val density = androidx.compose.ui.platform.LocalDensity.current
    val topBarHeightPx = androidx.compose.runtime.remember { androidx.compose.runtime.mutableIntStateOf(0) }
    // For example, 168 px at density 2.0 gives 84 dp.
    val topBarHeightDp = with(density) { topBarHeightPx.intValue.toDp() }

    Box(modifier = modifier.fillMaxSize()) {
        // Box stacks children in call order, so content is drawn first and sits beneath both bars
        // and the overlay.
        content(topBarHeightDp)
        
        // Top bar
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .align(androidx.compose.ui.Alignment.TopCenter)
                .fillMaxWidth()
                .onGloballyPositioned { 
                    // The height is known only after layout, so writing it here triggers a
                    // recomposition. Content gets 0 dp on the first frame and the real height one
                    // frame later.
                    topBarHeightPx.intValue = it.size.height
                }
        ) {
            topBar()
        }

        // Bottom bar
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .align(androidx.compose.ui.Alignment.BottomCenter)
                .fillMaxWidth()
        ) {
            bottomBar()
        }

        // Overlay
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .align(androidx.compose.ui.Alignment.BottomCenter)
                .fillMaxWidth()
        ) {
            // Declared last, so the overlay draws above the bottom bar that shares its alignment.
            overlay()
        }
    }
}
