/*
 * Shows a looping banner carousel: a horizontal pager with a large fixed page count maps each
 * virtual page onto a banner by non-negative modulo, so swiping either way seems endless. An
 * effect moves forward one page at a fixed interval unless the user is dragging or a scroll is
 * running, and it restarts when the banner count or the drag state changes. Each page is scaled,
 * faded, tilted and lowered by its distance from the page in focus. A row of dots below tracks the
 * selected banner with animated width and alpha.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import coil.compose.AsyncImage
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * Pause in milliseconds between automatic page advances.
 */
private const val AUTO_SCROLL_DELAY = 3500L
/**
 * Size of the pager, not the number of banners; starting near the middle leaves about 5000 pages
 * of travel each way.
 */
private const val VIRTUAL_PAGE_COUNT = 10000

@Composable
fun HomeBannerSlider(
    banners: List<HomeBanner>,
    modifier: Modifier = Modifier,
    onBannerClick: (HomeBanner) -> Unit = {},
) {
    // Nothing is composed for an empty list, which also keeps the modulo below from dividing by
    // zero.
    if (banners.isEmpty()) return
    // Start in the middle of the virtual pages, aligned to the first banner, so the user can swipe both ways.
    val initialPage = remember(banners.size) {
        (VIRTUAL_PAGE_COUNT / 2) - ((VIRTUAL_PAGE_COUNT / 2) % banners.size)
    }
    // For 3 banners, initialPage is 5000 - (5000 % 3) = 5000 - 2 = 4998, and 4998 floorMod 3 = 0,
    // so the first banner is shown first.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { VIRTUAL_PAGE_COUNT },
    )
    // Because this is a key of the effect below, each drag start or end cancels the loop and
    // starts it again, so the full delay runs again after the user lets go.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    LaunchedEffect(banners.size, isDragged) {
        // With one banner there is nothing to rotate to, so the loop never starts.
        if (banners.size <= 1) return@LaunchedEffect
        while (true) {
            delay(AUTO_SCROLL_DELAY)
            // A tick that falls during a drag or fling is skipped rather than interrupting it.
            if (!isDragged && !pagerState.isScrollInProgress) {
                // Moving to the next virtual page wraps through banner indices; with 5 banners,
                // page 5004 goes to 5005 and shows banner 0 again.
                pagerState.animateScrollToPage(
                    pagerState.currentPage + 1,
                    animationSpec = tween(
                        durationMillis = 850,
                        easing = FastOutSlowInEasing,
                    ),
                )
            }
        }
    }
    Column(modifier = modifier.fillMaxWidth()) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(170.dp),
            contentPadding = PaddingValues(horizontal = 32.dp),
            beyondViewportPageCount = 1,
            pageSpacing = 0.dp,
        ) { page ->
            val banner = banners[page.floorMod(banners.size)]
            // Signed distance of this page from the focused position: 0 when centred and about ±1
            // for neighbours; with currentPage 10, fraction 0.3 and page 11 it is -0.7.
            val pageOffset = (
                (pagerState.currentPage - page) +
                    pagerState.currentPageOffsetFraction
                )
            // Clamped so that pages farther than one step away all get the same minimum scale,
            // alpha and tilt.
            val absoluteOffset = abs(pageOffset).coerceIn(0f, 1f)
            val focusProgress = 1f - absoluteOffset
            // At half a page away, focusProgress 0.5 gives scale 0.93 and alpha 0.775.
            val scale = lerp(0.86f, 1f, focusProgress)
            val alpha = lerp(0.55f, 1f, focusProgress)
            // The sign of the offset sets which way the page turns, up to 7 degrees at one page
            // away.
            val rotationY = lerp(7f, 0f, focusProgress) * pageOffset.coerceIn(-1f, 1f)
            // graphicsLayer reads this in pixels, so the shift of off-centre pages is 14 px and
            // does not scale with density.
            val translationY = lerp(14f, 0f, focusProgress)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                        this.alpha = alpha
                        this.rotationY = rotationY
                        this.translationY = translationY
                        // cameraDistance is in pixels, so multiplying by density keeps the tilt's
                        // perspective similar across screens.
                        cameraDistance = 12f * density
                    }
                    .clip(RoundedCornerShape(26.dp))
                    .clickable { onBannerClick(banner) },
            ) {
                AsyncImage(
                    model = banner.imageUrl,
                    contentDescription = banner.title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // Thin scrim over the image, drawn after it so it sits on top.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.12f)),
                )
            }
        }
        if (banners.size > 1) {
            Spacer(modifier = Modifier.height(14.dp))
            // Maps the current virtual page into 0 until banners.size to pick the highlighted dot.
            val selectedPage = pagerState.currentPage.floorMod(banners.size)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                repeat(banners.size) { index ->
                    val selected = index == selectedPage
                    // Each dot keeps its own animation state because the dots are composed in the
                    // same order each time.
                    val width by animateDpAsState(
                        targetValue = if (selected) 24.dp else 8.dp,
                        animationSpec = tween(320, easing = FastOutSlowInEasing),
                        label = "banner_indicator_width",
                    )
                    val indicatorAlpha by animateFloatAsState(
                        targetValue = if (selected) 1f else 0.38f,
                        animationSpec = tween(320, easing = FastOutSlowInEasing),
                        label = "banner_indicator_alpha",
                    )
                    // Alpha is applied to the colour, so only the dot fades and the row does not.
                    val indicatorColor = if (selected) {
                        MaterialTheme.colorScheme.primary.copy(alpha = indicatorAlpha)
                    } else {
                        MaterialTheme.colorScheme.outlineVariant.copy(alpha = indicatorAlpha)
                    }
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .height(8.dp)
                            .width(width)
                            .clip(CircleShape)
                            .background(indicatorColor),
                    )
                }
            }
        }
    }
}

// Modulo that stays non-negative, mapping virtual pages onto banner indices.
private fun Int.floorMod(other: Int): Int = ((this % other) + other) % other
