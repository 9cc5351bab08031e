/*
 * Shows a purity-ranked product list whose order alone decides each product's rank, since no rank
 * field is read. When there are at least three products, the first three stand on a podium row,
 * each with a medal-coloured ring and pedestal. All other products go into a card of numbered
 * rows. Each row has a purity bar and a percentage. Every tap, on the podium or in a row, calls
 * onProductClick with that product. PODIUM_SIZE sets both the podium's size and the rank where the
 * rows start.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Purity-ranked listing presented as a **visual podium**: `ranked` is expected best-first;
 * the first three products are placed as medals — gold in the centre and tallest, silver
 * and bronze on either side — then the remaining ranks continue in a compact,
 * purity-colour-coded list below. Without a full podium, the whole list is shown as rows.
 */
@Composable
fun PurityPodium(
    ranked: List<ProductUiModel>,
    onProductClick: (ProductUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once so the medal colours and the divider colour come from the same palette.
    val extended = AppTheme.extendedColors
    // Clamped so a list shorter than the podium never counts as a full one.
    val podiumSize = minOf(PODIUM_SIZE, ranked.size)
    // With five products, rest holds items four and five; with two products there is no podium and
    // rest is the whole list; with none, both sections are skipped and only the padded empty
    // Column remains.
    val rest = if (podiumSize == PODIUM_SIZE) ranked.drop(PODIUM_SIZE) else ranked
    // Keeps row numbers in step with the list: after a podium, rows start at rank 4, otherwise at
    // rank 1.
    val restStartRank = if (podiumSize == PODIUM_SIZE) PODIUM_SIZE + 1 else 1

    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = ShopDimens.screenPadding, vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // This check guards the direct reads of ranked[0] to ranked[2] below; without it a list of
        // one or two products would throw an index error.
        if (podiumSize == PODIUM_SIZE) {
            // ناحیهٔ سکو: محصول دوم (سمت راست در UI RTL) ، اول (وسط) ، سوم (چپ).
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shopCard(ShopDimens.promoShape)
                    .padding(start = 12.dp, top = 18.dp, end = 12.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Pedestal heights of 58, 82 and 44 dp make the rank-1 column tallest and the
                // rank-3 one lowest, and Alignment.Bottom on the Row puts all pedestals on one
                // base line.
                PodiumColumn(
                    product = ranked[1],
                    rank = 2,
                    medal = extended.medalSilver,
                    imageSize = 58.dp,
                    blockHeight = 58.dp,
                    onProductClick = onProductClick,
                )
                // The rank-1 entry also gets the larger 70 dp image, against 58 dp for the other
                // two.
                PodiumColumn(
                    product = ranked[0],
                    rank = 1,
                    medal = extended.medalGold,
                    imageSize = 70.dp,
                    blockHeight = 82.dp,
                    onProductClick = onProductClick,
                )
                PodiumColumn(
                    product = ranked[2],
                    rank = 3,
                    medal = extended.medalBronze,
                    imageSize = 58.dp,
                    blockHeight = 44.dp,
                    onProductClick = onProductClick,
                )
            }
        }

        if (rest.isNotEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth().shopCard(RoundedCornerShape(22.dp)),
                verticalArrangement = Arrangement.Top,
            ) {
                // A divider is drawn only before the second and later rows, so there is none above
                // the first row or below the last.
                rest.forEachIndexed { index, product ->
                    if (index > 0) HorizontalDivider(color = extended.cardBorder)
                    // Example: with a podium, the row at index 0 is labelled 4 and the next one 5.
                    RankRow(
                        rank = restStartRank + index,
                        product = product,
                        onClick = { onProductClick(product) },
                    )
                }
            }
        }
    }
}

/**
 * Built as a RowScope extension so weight(1f) can give each of the three columns an equal share of
 * the podium width. The whole column, from image to pedestal, is one click target.
 */
@Composable
private fun RowScope.PodiumColumn(
    product: ProductUiModel,
    rank: Int,
    medal: Color,
    imageSize: Dp,
    blockHeight: Dp,
    onProductClick: (ProductUiModel) -> Unit,
) {
    val extended = AppTheme.extendedColors
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable(role = Role.Button) { onProductClick(product) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The border sits inside the clipped circle, and the 3 dp padding then insets the image so
        // it fills only the space inside the medal ring.
        Box(
            modifier = Modifier
                .size(imageSize)
                .clip(CircleShape)
                .border(3.dp, medal, CircleShape)
                .padding(3.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            ProductImage(
                imageUrl = product.imageUrl,
                title = product.title,
                background = extended.shopTileStone,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                shape = CircleShape,
            )
        }

        Spacer(Modifier.height(6.dp))
        // Setting minLines and maxLines both to 2 keeps the title block the same height however
        // long the title is. That way only blockHeight and the optional percentage change a
        // column's height.
        Text(
            text = product.title,
            fontSize = 12.sp,
            lineHeight = 17.sp,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            maxLines = 2,
            minLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The percentage line appears only when purityPercent is not null, so a column without it
        // is shorter above its pedestal.
        product.purityPercent?.let { percent ->
            Text(
                text = stringResource(R.string.home_percent, percent),
                fontSize = 18.sp,
                fontWeight = FontWeight.Black,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        Spacer(Modifier.height(6.dp))

        // Only the top corners are rounded, so the pedestal looks like it stands flat on the
        // podium card's lower edge.
        Box(
            modifier = Modifier.fillMaxWidth().height(blockHeight)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(medal),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = rank.toString(),
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
                color = extended.onMedal,
            )
        }
    }
}

@Composable
private fun RankRow(rank: Int, product: ProductUiModel, onClick: () -> Unit) {
    // A missing purity is treated as 0, giving an empty bar and a zero percentage rather than
    // leaving the row without these.
    val purity = product.purityPercent ?: 0
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(AppTheme.extendedColors.surfaceSoft),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = rank.toString(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Black,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
        Spacer(Modifier.width(10.dp))

        Text(
            text = product.title,
            modifier = Modifier.weight(1f),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.width(10.dp))

        // The bar is forced to left-to-right direction, so its fill grows from the left even in a
        // right-to-left layout.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(AppTheme.extendedColors.track),
                contentAlignment = Alignment.TopStart,
            ) {
                // The width comes from the clamped value: purity 73 fills 0.73 of the 64 dp track,
                // about 46.7 dp, and values below 0 or above 100 give an empty or full bar.
                // purityColor, by contrast, gets the unclamped value.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction = purity.coerceIn(0, 100) / 100f)
                        .fillMaxHeight()
                        .clip(CircleShape)
                        .background(purityColor(purity)),
                )
            }
        }
        Spacer(Modifier.width(8.dp))

        // This label shows the unclamped purity, so it can differ from the clamped bar width.
        Text(
            text = stringResource(R.string.home_percent, purity),
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

private const val PODIUM_SIZE = 3
