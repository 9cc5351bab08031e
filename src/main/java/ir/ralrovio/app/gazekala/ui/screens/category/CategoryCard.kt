/*
 * Draws one category as a clickable card with a square image above a centred two-line name, and a
 * translucent spinner overlay while isLoading is true. The image request is built once per image
 * URL and reused across recompositions, with crossfade turned off. Taps reach onClick only while
 * the card is not loading.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.card.AppCard
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

@Composable
fun CategoryCard(
    item: CategoryUiItem,
    onClick: () -> Unit,
    isLoading: Boolean = false
) {
    val context = LocalContext.current
    // Keyed on imageUrl, so a new request is built only when the URL changes. The captured context
    // is not part of the key.
    val imageRequest = remember(item.imageUrl) {
        ImageRequest.Builder(context)
            .data(item.imageUrl)
            .crossfade(false)
            .build()
    }

    // Turning off clickable while loading blocks repeat taps while the overlay shows. The tap area
    // is the whole card.
    AppCard(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !isLoading, onClick = onClick)
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppSpacing.sm),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Width is 75% of the available width, capped at 85dp. widthIn first limits the
                // width to 85/0.75 ≈ 113.3dp, and fillMaxWidth(0.75f) then takes three quarters of
                // that. A 200dp column gives 85dp and a 100dp column gives 75dp; aspectRatio(1f)
                // makes the height equal the width.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = item.name,
                    modifier = Modifier
                        .widthIn(max = 85.dp / 0.75f)
                        .fillMaxWidth(0.75f)
                        .aspectRatio(1f),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.height(AppSpacing.sm))

                // With minLines and maxLines both 2, every name takes the same height, so cards
                // line up. Longer names end in an ellipsis.
                Text(
                    text = item.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 2,
                    minLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
            }
            // Translucent overlay with a spinner while the card is loading
            if (isLoading) {
                // matchParentSize sizes the overlay to the Box after the Column is measured, so it
                // covers the content without making the card larger.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        strokeWidth = 2.dp,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}
