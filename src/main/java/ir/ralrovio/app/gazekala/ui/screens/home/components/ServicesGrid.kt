/*
 * Lays out the home screen's service entries as a scaled tile grid. The items are partitioned once
 * per list by BentoLayout and then drawn in three kinds of rows: hero rows (one large tile beside
 * a stacked column of medium tiles), rows of medium tiles, and rows of small tiles. A single
 * BentoScale is derived from the width left after screen padding and passed to every tile, so all
 * sizes grow together. Each tile receives a remembered click lambda that forwards its own item to
 * onServiceClick. Heights are tied so that two medium rows plus one gap match one hero row.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.EightPointStar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.home.HomeServiceItem
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Width at which the scale factor is 1; a 360dp content width gives 360/320 = 1.125.
 */
private val REFERENCE_WIDTH = 320.dp
/**
 * Upper bound on the factor, so 480dp of width (ratio 1.5) is held at 1.35; there is no lower
 * bound, so 280dp yields 0.875 and the tiles shrink.
 */
private const val MAX_SCALE = 1.35f
/**
 * Number of cells each small row is padded up to. A row already holding this many items or more
 * gets no spacers, since repeat does nothing for a zero or negative count.
 */
private const val SMALL_PER_ROW = 4

/**
 * Bento "منوی اصلی" tile grid. Tile heights, gaps, paddings, icon sizes and
 * text sizes are scaled with the available width relative to a 320dp
 * baseline, capped at [MAX_SCALE].
 *
 * [services] is split by [BentoLayout] into hero blocks, medium rows and
 * small rows. Row widths always sum to full width (equal-weight cells);
 * incomplete rows are filled with trailing spacers so their cells stay the
 * same physical size as other rows.
 */
@Composable
fun ServicesGrid(
    services: List<HomeServiceItem>,
    onServiceClick: (HomeServiceItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    val layout = remember(services) { BentoLayout.of(services) } // remember: don't re-partition the grid on every recomposition
    val density = LocalDensity.current
    // The horizontal padding sits outside BoxWithConstraints, so maxWidth below is the width after
    // screen padding, which is what the tiles actually share.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = HomeDimens.screenPadding),
    ) {
        // Recomputed only when the available width or density changes; every size below is read
        // through this one object.
        val scale = remember(maxWidth, density) {
            BentoScale(
                factor = (maxWidth / REFERENCE_WIDTH).coerceAtMost(MAX_SCALE),
                density = density,
            )
        }
        val gap = scale.dp(10f)
        val tileHeight = scale.dp(166f)
        // Chosen so that two half-height pieces plus one gap fill a tile height: with tileHeight
        // 166dp and gap 10dp this is 78dp. That is also what each of two medium tiles in a hero
        // column gets from weight(1f) and spacedBy(gap), so the middle rows line up with them.
        val halfHeight = (tileHeight - gap) / 2

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(gap),
        ) {
            // Hero blocks: a large tile beside a column of medium tiles.
            for ((large, medium) in layout.heroBlocks) {
                // Hero rows get a fixed tileHeight, which the large tile and the medium column
                // both fill.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(tileHeight),
                    horizontalArrangement = Arrangement.spacedBy(gap),
                ) {
                    // The onClick lambda is remembered with the callback and this item as keys, so
                    // the same instance is reused across recompositions and a new one is made when
                    // the item at this position changes.
                    LargeServiceTile(
                        item = large,
                        scale = scale,
                        onClick = remember(onServiceClick, large) { { onServiceClick(large) } },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                    )
                    // With no medium tiles, the large tile is the row's only weighted child and
                    // spans the full width.
                    if (medium.isNotEmpty()) {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            verticalArrangement = Arrangement.spacedBy(gap),
                        ) {
                            for (service in medium) {
                                MediumServiceTile(
                                    item = service,
                                    scale = scale,
                                    onClick = remember(onServiceClick, service) { { onServiceClick(service) } },
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth(),
                                )
                            }
                        }
                    }
                }
            }
            // Middle rows — medium tiles, each cell weight(1f).
            for (row in layout.mediumRows) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(halfHeight),
                    horizontalArrangement = Arrangement.spacedBy(gap),
                ) {
                    for (item in row) {
                        MediumServiceTile(
                            item = item,
                            scale = scale,
                            onClick = remember(onServiceClick, item) { { onServiceClick(item) } },
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                        )
                    }
                    // A lone medium tile keeps half the row width instead of stretching across it.
                    if (row.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
            // Bottom rows — small tiles at 4 cells per row; incomplete last row
            // keeps equal cell widths via trailing spacers (no stretch).
            for (row in layout.smallRows) {
                // Small rows use their own scaled height rather than halfHeight.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(scale.dp(86f)),
                    horizontalArrangement = Arrangement.spacedBy(gap),
                ) {
                    for (item in row) {
                        SmallServiceTile(
                            item = item,
                            scale = scale,
                            onClick = remember(onServiceClick, item) { { onServiceClick(item) } },
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                        )
                    }
                    // Spacers come after the tiles and also get the gap from spacedBy. With 3
                    // items, one spacer takes the fourth quarter, and each tile is exactly as wide
                    // as in a full row.
                    repeat(SMALL_PER_ROW - row.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Clip comes before background and clickable, so the fill and the press ripple follow the large
 * card shape. The star pushed past the bottom-end corner is cut off at the card edge.
 */
@Composable
private fun LargeServiceTile(
    item: HomeServiceItem,
    scale: BentoScale,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.extendedColors
    Box(
        modifier = modifier
            .clip(HomeDimens.largeCardShape)
            .background(colors.emerald)
            .clickable(role = Role.Button, onClick = onClick),
    ) {
        // Decorative gold star, anchored bottom-end, bleeds off the edges.
        EightPointStar(
            color = colors.gold.copy(alpha = 0.18f),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = scale.dp(34f), y = scale.dp(34f))
                .size(scale.dp(150f)),
        )
        // Declared after the star so it draws above it; SpaceBetween pins the icon chip to the top
        // edge and the text block to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scale.dp(16f)),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            IconChip(
                icon = item.icon,
                containerColor = colors.onEmerald.copy(alpha = 0.14f),
                contentColor = colors.goldOnEmerald,
                size = scale.dp(46f),
                iconSize = scale.dp(24f),
            )
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = stringResource(item.titleRes),
                    color = colors.onEmerald,
                    fontSize = scale.sp(18f),
                    fontWeight = FontWeight.Black,
                    lineHeight = scale.sp(26f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The subtitle is optional; when subtitleRes is null, only the one-line title is
                // shown, still at the bottom of the card.
                item.subtitleRes?.let { subtitleRes ->
                    Text(
                        text = stringResource(subtitleRes),
                        color = colors.onEmerald.copy(alpha = 0.8f),
                        fontSize = scale.sp(12f),
                        lineHeight = scale.sp(18f),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Padding comes after clickable, so the whole tile, including its inner margin, responds to taps
 * while the content is inset.
 */
@Composable
private fun MediumServiceTile(
    item: HomeServiceItem,
    scale: BentoScale,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.extendedColors
    Row(
        modifier = modifier
            .clip(HomeDimens.tileShape)
            .background(colors.goldContainer)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = scale.dp(10f)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconChip(
            icon = item.icon,
            containerColor = colors.card,
            contentColor = colors.onGoldContainer,
            size = scale.dp(36f),
            iconSize = scale.dp(20f),
        )
        Spacer(modifier = Modifier.width(scale.dp(8f)))
        // weight(1f) gives the text whatever width remains after the chip and spacer, so long
        // titles ellipsize instead of pushing the chip out of the tile.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(item.titleRes),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = scale.sp(13f),
                fontWeight = FontWeight.ExtraBold,
                lineHeight = scale.sp(19f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Takes up to two lines and is omitted when subtitleRes is null.
            item.subtitleRes?.let { subtitleRes ->
                Text(
                    text = stringResource(subtitleRes),
                    color = colors.onGoldContainer,
                    fontSize = scale.sp(10.5f),
                    lineHeight = scale.sp(15f),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Small tiles show only the icon and a single centred title line; subtitleRes is not read here.
 */
@Composable
private fun SmallServiceTile(
    item: HomeServiceItem,
    scale: BentoScale,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding follows clickable, so taps anywhere on the card register while the chip and title
    // are inset.
    Column(
        modifier = modifier
            .homeCard()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = scale.dp(4f), vertical = scale.dp(8f)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        IconChip(
            icon = item.icon,
            containerColor = AppTheme.extendedColors.navIndicator,
            contentColor = MaterialTheme.colorScheme.primary,
            size = scale.dp(38f),
            iconSize = scale.dp(20f),
        )
        // A square spacer; inside the Column only its height matters, giving the gap between the
        // chip and the title.
        Spacer(modifier = Modifier.size(scale.dp(6f)))
        Text(
            text = stringResource(item.titleRes),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = scale.sp(12f),
            fontWeight = FontWeight.SemiBold,
            lineHeight = scale.sp(17f),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
