/*
 * Draws the products screen's cart bar as one full-width tappable surface. It holds a bag icon
 * with a count badge, a summary line with an optional order total, and a "view" pill. The caller
 * supplies the counts, the amount and the click handler. The only local state is a remembered
 * interaction source that press scaling and the click indication share. Colors come from
 * AppTheme.extendedColors, and sizes and shapes from ProductsDimens.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.AppCurrency
import ir.ralrovio.app.gazekala.core.currency.currencyLabel
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.pressScale
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber

/**
 * badgeCount is shown in the badge and also passed to the summary string, next to itemCount. A
 * null orderAmount hides the whole amount row instead of showing zero.
 */
@Composable
fun ProductsCartBar(
    itemCount: Int,
    badgeCount: Int,
    orderAmount: Long?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val extendedColors = AppTheme.extendedColors
    // The source is remembered so it stays the same object across recompositions. pressScale and
    // clickable get this same instance, so both react to the same presses.
    val source = remember { MutableInteractionSource() }
    val indication = LocalIndication.current
    // Modifier order matters here. The shadow comes before the clip so it is drawn outside the
    // clipped shape. The clip comes before the background and clickable so the fill and indication
    // stay inside the rounded shape. The padding comes last, so it only insets the content and
    // does not shrink the tap area.
    val contentModifier = modifier
        .fillMaxWidth()
        .height(ProductsDimens.cartBarHeight)
        .pressScale(source, 0.98f)
        .shadow(16.dp, ProductsDimens.cartBarShape)
        .clip(ProductsDimens.cartBarShape)
        .background(extendedColors.inkSurface)
        .clickable(
            interactionSource = source,
            indication = indication,
            role = Role.Button,
            onClick = onClick,
        )
        .padding(horizontal = 10.dp)

    Row(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The outer box lets the badge be layered over the icon tile. The offset moves the badge
        // 5dp sideways and 5dp up past the tile's corner without changing the measured size of the
        // box.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(ProductsDimens.controlShape)
                    .background(extendedColors.emerald),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Outlined.ShoppingBag,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = extendedColors.onEmerald,
                )
            }
            // The 18dp minimum keeps a one-digit count such as "3" inside an 18dp circle. A count
            // such as "128" grows wider than tall, so CircleShape then rounds it into a pill. The
            // lineHeight equals the fontSize so the badge stays compact.
            Text(
                text = badgeCount.toString(),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 5.dp, y = (-5).dp)
                    .defaultMinSize(
                        minWidth = 18.dp,
                        minHeight = 18.dp,
                    )
                    .clip(CircleShape)
                    .background(extendedColors.gold)
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                color = extendedColors.onMedal,
                fontSize = 10.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                lineHeight = 10.sp,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Weight 1f gives this column all the width left after the icon, the spacer and the pill,
        // which pushes the pill to the far end.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // The placeholders of the summary resource receive itemCount first and badgeCount
            // second.
            Text(
                text = stringResource(
                    R.string.products_cart_bar_summary,
                    itemCount,
                    badgeCount,
                ),
                color = extendedColors.onInkSurfaceMuted,
                fontSize = 11.sp,
                maxLines = 1,
            )

            // With no amount, the column holds only the summary line, and the parent row centers
            // it vertically.
            if (orderAmount != null) {
                Row(
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // The amount is first converted by AppCurrency.fromOrderAmount and then
                    // digit-grouped. Bottom alignment keeps the 16sp number and the 11sp label on
                    // a shared bottom edge.
                    Text(
                        text = formatGroupedNumber(AppCurrency.fromOrderAmount(orderAmount)),
                        color = extendedColors.onInkSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    Text(
                        text = currencyLabel(),
                        color = extendedColors.onInkSurfaceMuted,
                        fontSize = 11.sp,
                        maxLines = 1,
                    )
                }
            }
        }

        // The pill has no click handler of its own, so taps on it reach the bar's onClick.
        Row(
            modifier = Modifier
                .height(40.dp)
                .clip(ProductsDimens.controlShape)
                .background(extendedColors.gold)
                .padding(
                    start = 14.dp,
                    end = 8.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.products_cart_bar_view),
                color = extendedColors.onMedal,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
            // The auto-mirrored arrow flips in right-to-left layouts. Its description is null
            // because the text beside it already carries the meaning.
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = extendedColors.onMedal,
            )
        }
    }
}
