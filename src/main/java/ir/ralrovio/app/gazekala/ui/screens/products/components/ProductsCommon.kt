/*
 * Shared building blocks for product cards: a photo that falls back to a bag icon and greys out
 * unavailable items, pill-shaped discount and out-of-stock badges, a star rating, a price block
 * and a dashed-border notify button. Every composable here is stateless and takes its data and a
 * Modifier from the caller. Colors come from MaterialTheme and AppTheme.extendedColors, and the
 * notify button takes its height and shape from ProductsDimens. Prices go through
 * AppCurrency.fromOrderAmount before digit grouping, so callers pass order amounts rather than
 * display values.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.AppCurrency
import ir.ralrovio.app.gazekala.core.currency.currencyLabel
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber

import java.util.Locale

/*
 * عناصر مشترکِ صفحهٔ کالاها: عکس محصول، نشان‌ها، امتیاز، قیمت و دکمهٔ «اطلاع‌رسانی».
 */

/** عکس محصول؛ در صورت ناموجود بودن، خاکستری و کم‌رنگ. */
@Composable
fun ProductPhoto(
    imageUrl: String,
    title: String,
    inStock: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Read in composition because LocalContext.current is a composable read; the remember block
    // below only captures it.
    val context = LocalContext.current
    // آدرس خالی به null تبدیل می‌شود تا فقط آیکن جایگزین دیده شود.
    val request = remember(imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl.takeIf { it.isNotBlank() })
            .crossfade(false)
            .build()
    }
    // Remembered without keys, so one saturation-zero matrix is built per call site and reused;
    // saturation 0 strips all color.
    val grayscale = remember {
        ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
    }
    // Box stacks children in order, so the faint bag icon sits beneath the image and stays visible
    // wherever the image has not painted: while loading, on error, with no data, or around a
    // letterboxed Fit image.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Outlined.ShoppingBag,
            contentDescription = null,
            tint = color.copy(alpha = 0.35f),
            modifier = Modifier.size(34.dp),
        )
        // matchParentSize gives the image the Box's size without taking part in measuring it; an
        // out-of-stock item gets both the 0.55 alpha and the grayscale filter.
        AsyncImage(
            model = request,
            contentDescription = title,
            contentScale = ContentScale.Fit,
            alpha = if (inStock) 1f else 0.55f,
            colorFilter = if (inStock) null else grayscale,
            modifier = Modifier.matchParentSize(),
        )
    }
}

/** نشان درصد تخفیف. */
@Composable
fun DiscountBadge(percent: Int, modifier: Modifier = Modifier) {
    // The percent is formatted into the string resource; clip comes before background so the fill
    // is pill-shaped, and padding comes after so it insets the text inside the fill.
    Text(
        text = stringResource(R.string.discount_percent, percent),
        color = MaterialTheme.colorScheme.onError,
        fontSize = 11.sp,
        fontWeight = FontWeight.Black,
        maxLines = 1,
        modifier = modifier
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.error)
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}

/** نشان «ناموجود» برای محصولاتی که فعلاً امکان سفارش ندارند. */
@Composable
fun OutOfStockBadge(modifier: Modifier = Modifier) {
    // Same pill layout as DiscountBadge, but in the ink surface colors and a lighter weight.
    Text(
        text = stringResource(R.string.out_of_stock),
        color = AppTheme.extendedColors.onInkSurface,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        modifier = modifier
            .clip(CircleShape)
            .background(AppTheme.extendedColors.inkSurface)
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}

/** ستارهٔ کوچک امتیاز. */
@Composable
fun RatingLabel(rating: Double, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Icon(
            imageVector = Icons.Rounded.Star,
            contentDescription = null,
            tint = AppTheme.extendedColors.ratingStar,
            modifier = Modifier.size(13.dp),
        )
        // Locale.US keeps a dot separator and Latin digits whatever the device locale; one decimal
        // is shown, so 3.76 becomes "3.8" and 4.0 stays "4.0".
        Text(
            text = String.format(Locale.US, "%.1f", rating),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}

/** بلوک قیمت: قیمت اصلی + (در صورت تخفیف) قیمت پیش از تخفیف خط‌خورده. */
@Composable
fun PriceBlock(price: Long, originalPrice: Long?, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Bottom alignment lines the smaller currency label up with the foot of the larger number.
        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
            // The amount is converted to the display currency first, then grouped; the unit label
            // follows in its own Text.
            Text(
                text = formatGroupedNumber(AppCurrency.fromOrderAmount(price)),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Black,
                maxLines = 1,
            )
            Spacer(Modifier.width(3.dp))
            Text(
                text = currencyLabel(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                maxLines = 1,
            )
        }
        // Strike-through only when the original price is strictly higher: price 90000 with
        // original 120000 shows both, while null, equal or lower originals hide it.
        if (originalPrice != null && originalPrice > price) {
            Text(
                text = formatGroupedNumber(AppCurrency.fromOrderAmount(originalPrice)),
                color = AppTheme.extendedColors.textTertiary,
                fontSize = 11.sp,
                textDecoration = TextDecoration.LineThrough,
                maxLines = 1,
            )
        }
    }
}

/** دکمهٔ «اطلاع‌رسانی» با حاشیهٔ خط‌چین. */
@Composable
fun NotifyMeButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Taken from the theme during composition because the drawBehind lambda runs in the draw
    // phase, where composable reads are not allowed.
    val borderColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.6f)
    // Clip precedes clickable so the ripple stays inside controlShape, and padding comes last so
    // it insets the content, not the touch area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(ProductsDimens.controlSize)
            .drawBehind {
                // The dashed outline is drawn behind the content: 1dp stroke, 6dp dashes with 4dp
                // gaps, and a 14dp corner radius set here apart from ProductsDimens.controlShape.
                drawRoundRect(
                    color = borderColor,
                    cornerRadius = CornerRadius(14.dp.toPx()),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 4.dp.toPx())),
                    ),
                )
            }
            .clip(ProductsDimens.controlShape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // Decorative icon with no description; the label text beside it carries the meaning for
        // accessibility.
        Icon(
            imageVector = Icons.Outlined.NotificationsNone,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(16.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.products_notify_me),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}
