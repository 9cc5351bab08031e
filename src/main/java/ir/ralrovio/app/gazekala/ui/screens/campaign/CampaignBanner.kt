/*
 * Shows a 240 dp header image that shifts down by half the list's scroll offset, under a gradient
 * that darkens toward the bottom. The caller's LazyListState supplies the offset, a derived state
 * halves it, and the image's graphics layer applies it as a vertical translation.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun CampaignBanner(
    imageUrl: String,
    listState: LazyListState
) {
    // Calculate scroll offset for parallax, memoized to listState scroll changes
    val offsetFraction by remember {
        derivedStateOf {
            // The offset is in pixels within the first visible item, so it falls back to zero when
            // the next item becomes first; 100 px scrolled gives a 50 px shift.
            listState.firstVisibleItemScrollOffset * 0.5f
        }
    }

    // The clip keeps the translated image from drawing past the banner's bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(240.dp)
            .background(MaterialTheme.colorScheme.background)
            .clip(RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // The state is read inside the layer block, so scrolling updates the layer
                    // without recomposing the banner.
                    translationY = offsetFraction
                },
            contentScale = ContentScale.Crop
        )

        // Gradient Overlay for smooth transition
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.4f)
                        )
                    )
                )
        )
    }
}
