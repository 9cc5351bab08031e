/*
 * Shows the shop's banner area in one of three states: a skeleton while loading, a message card
 * with a retry button when `message` is set, or an auto-advancing, looping pager of banners.
 * Nothing is drawn when none of these apply. The loop is simulated by a pager with a large fixed
 * page count, whose pages are mapped onto the banner list with a floor modulo, starting near the
 * middle. A coroutine effect advances one page per interval and restarts whenever the banner count
 * or drag state changes. A row of pill indicators under the pager tracks the current banner, and
 * `overlapPrevious` lets callers pull content up over the item before it.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import kotlinx.coroutines.delay

/**
 * Starting at the middle leaves 5,000 virtual pages of headroom each way; at one automatic advance
 * per 3.5s, that forward headroom lasts 5,000 × 3.5s = 17,500s, about 4.9 hours.
 */
private const val VIRTUAL_PAGE_COUNT = 10_000
/**
 * Milliseconds to wait before the first automatic advance and between later ones.
 */
private const val AUTO_SCROLL_DELAY = 3_500L


/** Moves the content up by [amount] and shrinks the reported height by the same amount, so it overlaps the item above. */
fun Modifier.overlapPrevious(amount: Dp): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // Converts the dp amount to pixels for the current density; for example, 16.dp at density 2.0
    // becomes 32px.
    val amountPx = amount.roundToPx()
    // Reports a height reduced by the amount and floored at 0, while the width is unchanged. For
    // example, content 100px tall with a 32px amount reports 68px.
    layout(placeable.width, (placeable.height - amountPx).coerceAtLeast(0)) {
        // Drawing the content 32px above its slot makes it overlap the previous item. Because the
        // reported height is also 32px smaller, the next sibling still starts right at the
        // content's visible bottom.
        placeable.place(0, -amountPx)
    }
}

@Composable
fun ShopBanner(
    isLoading: Boolean,
    banners: List<HomeBanner>,
    message: String?,
    onRetry: () -> Unit,
    onBannerClick: (HomeBanner) -> Unit,
    modifier: Modifier = Modifier
) {
    // All three states share this modifier, so the skeleton, error card and pager have the same
    // size and shape. `shadow` comes before `clip` so the primary-tinted shadow is drawn outside
    // the clipped area.
    val bannerModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = ShopDimens.screenPadding)
        .height(ShopDimens.bannerHeight)
        .shadow(
            elevation = 10.dp,
            shape = ShopDimens.bannerShape,
            ambientColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.10f),
            spotColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.16f)
        )
        .clip(ShopDimens.bannerShape)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first matching branch wins: loading beats an error message, and a message beats
        // banners. If none match, an empty Column is emitted.
        when {
            isLoading -> SkeletonBox(modifier = bannerModifier, shape = ShopDimens.bannerShape)
            message != null -> {
                // The card colour is appended after the shared `clip`, so it fills the rounded
                // banner shape.
                Column(
                    modifier = bannerModifier.background(AppTheme.extendedColors.card),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = message,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    TextButton(onClick = onRetry, content = RetryButtonContent)
                }
            }

            banners.isNotEmpty() -> BannerPager(
                banners = banners,
                onBannerClick = onBannerClick,
                modifier = bannerModifier
            )
        }
    }
}

/**
 * Emits the pager Box and, for more than one banner, a Spacer and an indicator Row. Inside the
 * caller's Column, these three stack vertically. It is only reached with a non-empty list, since
 * the modulo below divides by the list size.
 */
@Composable
private fun BannerPager(
    banners: List<HomeBanner>,
    onBannerClick: (HomeBanner) -> Unit,
    modifier: Modifier
) {
    // Start in the middle of the virtual range, aligned to the first banner, so the pager can scroll both ways
    val initialPage = remember(banners.size) {
        val center = VIRTUAL_PAGE_COUNT / 2
        // Rounds the centre down to a multiple of the banner count, so the start page maps to
        // index 0. For example, with 3 banners: 5000 % 3 = 2, so the pager starts at page 4998,
        // and 4998 mod 3 = 0.
        center - (center % banners.size)
    }
    val pagerState = rememberPagerState(initialPage = initialPage) { VIRTUAL_PAGE_COUNT }
    // `isDragged` is a key of the effect below, so each drag start or end cancels the loop. After
    // the user lets go, the loop restarts with a full delay.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val context = LocalContext.current

    LaunchedEffect(banners.size, isDragged) {
        // With one banner there is no auto-advance, and `userScrollEnabled` below also blocks
        // swiping.
        if (banners.size <= 1) return@LaunchedEffect

        delay(AUTO_SCROLL_DELAY)
        while (true) {
            // Skips this tick while a user fling or another scroll is still settling, so two
            // scrolls never run at once.
            if (!isDragged && !pagerState.isScrollInProgress) {
                // Always moves forward one virtual page, and the modulo wraps the shown banner.
                // For example, with 3 banners, page 5000 (index 2) advances to page 5001 (index
                // 0).
                val next = pagerState.currentPage + 1
                // The call suspends until the 750ms animation ends, so one full cycle takes about
                // 3,500 + 750 = 4,250ms.
                pagerState.animateScrollToPage(
                    page = next,
                    animationSpec = tween(
                        durationMillis = 750,
                        easing = FastOutSlowInEasing
                    )
                )
            }

            delay(AUTO_SCROLL_DELAY)
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = banners.size > 1
        ) { page ->
            val banner = banners[page.floorMod(banners.size)]
            // Uses floor modulo rather than `%` so that page indices always map into `0 until
            // banners.size`.
            val imageUrl = banner.imageUrl
            val imageRequest = remember(imageUrl) {
                ImageRequest.Builder(context)
                    .data(banner.imageUrl)
                    .crossfade(false)
                    .build()
            }
            // The click lambda is remembered per callback and banner, keeping the same instance
            // across recompositions. `surfaceSoft` shows behind the image while it loads and
            // wherever it is transparent.
            AsyncImage(
                model = imageRequest,
                contentDescription = banner.title,
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.extendedColors.surfaceSoft)
                    .clickable(
                        onClick = remember(onBannerClick, banner) {
                            { onBannerClick(banner) }
                        }
                    ),
                contentScale = ContentScale.Crop
            )
        }
    }

    if (banners.size > 1) {
        Spacer(Modifier.height(12.dp))

        // Uses the same wrapping as the pages, so the highlighted dot matches the visible banner.
        val currentIndex = pagerState.currentPage.floorMod(banners.size)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            repeat(banners.size) { index ->
                val selected = index == currentIndex
                // The selected dot animates from 6dp to 20dp wide over 300ms, and deselected dots
                // shrink back, so the highlight slides between dots.
                val width by animateDpAsState(
                    targetValue = if (selected) 20.dp else 6.dp,
                    animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
                    label = "shop_banner_indicator"
                )
                val color = if (selected) {
                    MaterialTheme.colorScheme.primary
                } else {
                    AppTheme.extendedColors.pagerInactive
                }

                // Clipping a 6dp-high box to `CircleShape` rounds the ends, making a dot at 6dp
                // wide and a pill at 20dp.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 3.dp)
                        .height(6.dp)
                        .width(width)
                        .clip(CircleShape)
                        .background(color)
                )
            }
        }
    }
}

/**
 * Returns a value in `0 until other` even for a negative receiver. For example, -1 with 3: -1 % 3
 * = -1, adding 3 gives 2, and 2 % 3 = 2.
 */
private fun Int.floorMod(other: Int): Int = ((this % other) + other) % other

/** Label of the banner's retry button. */
internal val RetryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.retry),
        fontWeight = FontWeight.Bold,
    )
}
