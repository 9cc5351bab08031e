/*
 * Draws one tappable category cell as a fixed-height clipped box whose children are layered in
 * declaration order: a decorative circle, then the remote image or a bag icon, then the title,
 * then an optional loading scrim on top. Colours come from a palette chosen by the tile's index.
 * The fallback flag is remembered per image URL, so it resets whenever the URL changes. A load
 * error flips the flag, which swaps the image for the icon. While `isLoading` is true, clicks are
 * disabled and a translucent overlay with a spinner covers the whole tile.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryUiItem

/**
 * A category tile: tinted surface, a large circle bleeding off the bottom-end corner,
 * and the category image anchored to the circle. Falls back to a shopping-bag glyph
 * when the category has no (valid) image.
 */
@Composable
fun CategoryTile(
    item: CategoryUiItem,
    index: Int,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The palette depends only on `index`, so a given grid position keeps the same colours across
    // recompositions.
    val palette = tilePalette(index)
    val context = LocalContext.current
    // Show the glyph when the row has no image, or when that image failed to load.
    var showFallback by remember(item.imageUrl) { mutableStateOf(item.imageUrl.isBlank()) }
    // The request is remembered per URL, so recomposition reuses the same `ImageRequest` instead
    // of building a new one. Crossfade is off, so the image appears without a fade.
    val request = remember(item.imageUrl) {
        ImageRequest.Builder(context)
            .data(item.imageUrl)
            .crossfade(false)
            .build()
    }

    // `clip` comes before `background` and `clickable`, so both the fill and the press indication
    // follow the tile shape. Children later in this Box draw on top of earlier ones.
    Box(
        modifier = modifier
            .height(ShopDimens.tileHeight)
            .clip(ShopDimens.tileShape)
            .background(palette.background)
            .clickable(enabled = !isLoading, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // Decorative circle that bleeds off the bottom-end corner.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = 18.dp, y = 22.dp)
                .size(84.dp)
                .clip(CircleShape)
                .background(palette.circle),
        )

        // A blank URL starts in this branch, so no image load is attempted. After `onError` sets
        // the flag, `AsyncImage` leaves composition and the icon stays until `imageUrl` changes.
        if (showFallback) {
            Icon(
                imageVector = Icons.Outlined.ShoppingBag,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 18.dp, bottom = 16.dp)
                    .size(40.dp),
                tint = palette.ink,
            )
        } else {
            // The height is fixed at 73dp and the width capped at 69dp. With `ContentScale.Fit`,
            // wide or tall images scale down inside that box while keeping their aspect ratio.
            AsyncImage(
                model = request,
                contentDescription = null,
                onError = { showFallback = true },
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 10.dp, bottom = 6.dp)
                    .height(73.dp)
                    .widthIn(max = 69.dp),
            )
        }

        // Title at the top of the tile.
        Text(
            text = item.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            lineHeight = 17.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )

        // Per-tile loader while this category's children are being fetched.
        if (isLoading) {
            // `matchParentSize` sizes the scrim to the tile after the other children are measured,
            // so the overlay never changes the tile's size. The surface colour at 0.55 alpha dims
            // everything drawn beneath it.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.55f)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 2.dp,
                )
            }
        }
    }
}
