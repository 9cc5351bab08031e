/*
 * Draws two full-width tappable promo elements for the shop category screen: a dark card that
 * invites the user to scan a code, and an image banner. Both apply the screen-edge padding from
 * ShopDimens before clipping, so each rounded shape and its background sit inside that inset. Each
 * one sends taps to a lambda from the caller and holds no state of its own. The only remembered
 * value is the banner's image request.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

@Composable
fun ScanPromoCard(
    onScanClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.extendedColors
    // The order of modifiers matters here. Outer padding comes before clip and background, so the
    // card is inset. Clickable comes after clip, so the ripple follows the promo shape. The 18dp
    // padding comes last, so it is inner spacing that still counts as part of the tap area.
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = ShopDimens.screenPadding)
            .clip(ShopDimens.promoShape)
            .background(colors.inkSurface)
            .clickable(role = Role.Button, onClick = onScanClick)
            .padding(18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(colors.gold),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no description because clickable merges the row's semantics, so a
            // screen reader announces the title and subtitle texts instead.
            Icon(
                imageVector = Icons.Rounded.QrCodeScanner,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colors.onMedal,
            )
        }
        Spacer(Modifier.width(12.dp))
        // With weight 1f, the text column takes only the width left over after the icon, the
        // spacers and the action box. A long subtitle therefore shrinks this column instead of
        // pushing the action box out of the row.
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(R.string.shop_scan_title),
                color = colors.onInkSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
            )
            Spacer(Modifier.height(2.dp))
            // A single line with an ellipsis keeps the card's height the same whatever the
            // subtitle's length.
            Text(
                stringResource(R.string.shop_scan_subtitle),
                color = colors.onInkSurfaceMuted,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Spacer(Modifier.width(8.dp))
        // This box has no click handler of its own, so a tap on it is handled by the row's
        // clickable.
        Box(
            Modifier
                .height(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.5.dp, colors.gold, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(R.string.shop_scan_action),
                color = colors.gold,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Composable
fun ShopMiddleBanner(
    banner: HomeBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val model = remember(banner.imageUrl) {
        ImageRequest.Builder(context).data(banner.imageUrl).crossfade(false).build()
    }
    // Crop fills the fixed 116dp height and cuts off any overflow. Because background is applied
    // after clip, the surfaceSoft fill is rounded too and shows where no image is drawn.
    AsyncImage(
        model = model,
        contentDescription = banner.title,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ShopDimens.screenPadding)
            .height(116.dp)
            .clip(ShopDimens.middleBannerShape)
            .background(AppTheme.extendedColors.surfaceSoft)
            .clickable(onClick = onClick),
        contentScale = ContentScale.Crop,
    )
}
