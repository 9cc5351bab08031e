/*
 * Draws one product card as a row: a fixed-size image on the left and a text column that fills the
 * rest of the width. The card's index chooses the image's background and tint, and the theme's
 * extended gold colours style the badge. Which product fields are set decides whether the bottom
 * price and purity row is drawn at all.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * A "fresh & reviewed" card: a small product tile with a "new" badge, the title
 * and, when available, the price and purity.
 *
 * The whole card is a single clickable row (role = [Role.Button]) that calls
 * [onClick] — with no internal action button.
 *
 * @param onClick triggered when the user clicks the whole card.
 */
@Composable
internal fun FreshReviewedCard(
    product: ProductUiModel,
    index: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The palette depends only on the index, so cards at different positions can get different
    // image backgrounds and tints even for the same product.
    val tile = tilePalette(index)
    val extended = AppTheme.extendedColors
    // Clickable comes before padding, so the touch area and ripple also cover the 8dp inset.
    Row(
        modifier = modifier
            .width(ShopDimens.freshCardWidth)
            .shopCard()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProductImage(
            imageUrl = product.imageUrl,
            title = product.title,
            background = tile.background,
            tint = tile.ink,
            modifier = Modifier.size(80.dp),
            shape = RoundedCornerShape(16.dp),
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Weight 1f gives the column whatever width is left after the 80dp image and the 12dp
        // spacer, so the title wraps inside that width.
        Column(modifier = Modifier.weight(1f)) {
            // Clip comes before background so the gold fill is rounded, and padding comes after
            // background so the fill extends around the text.
            Text(
                text = stringResource(R.string.shop_new_badge),
                modifier = Modifier
                    .clip(CircleShape)
                    .background(extended.goldContainer)
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                fontSize = 10.sp,
                color = extended.onGoldContainer,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = product.title,
                fontSize = 13.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // A price of zero or below counts as no price, so a price of 0 is hidden. If neither
            // price nor purity exists, both the row and its 6dp spacer are skipped, which leaves
            // no empty gap under the title.
            val hasPrice = product.price > 0L
            val hasPurity = (product.purityPercent != null)
            if (hasPrice || hasPurity) {
                Spacer(modifier = Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (hasPrice) {
                        PriceRow(
                            product.price,
                            null,
                            Modifier.weight(1f),
                        )
                    } else {
                        // With no price, this weighted spacer still pushes the purity label to the
                        // right edge, so it sits where it would if a price were shown.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    // This only runs when purityPercent is not null, which is the same test as
                    // hasPurity.
                    product.purityPercent?.let { percent ->
                        PurityDotLabel(percent = percent)
                    }
                }
            }
        }
    }
}
