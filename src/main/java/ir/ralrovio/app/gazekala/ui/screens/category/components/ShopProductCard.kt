/*
 * Renders a shop product tile: an image area with an optional discount badge, an optional purity
 * label and a round add button, then a two-line title and, for positive prices, a price row.
 * ShopProductCard builds the tile from ProductImage and PriceRow. ProductImage shows a faint bag
 * icon until the image loads. PriceRow converts each amount with AppCurrency.fromOrderAmount,
 * groups the digits and strikes through a higher old price. The whole tile and the add button both
 * call the same onClick, so adding goes through whatever that callback opens.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.AppCurrency
import ir.ralrovio.app.gazekala.core.currency.currencyLabel
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber

/** Product tile with a compact add button. */
@Composable
fun ShopProductCard(
    product: ProductUiModel,
    index: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The palette comes from the list position, not the product, and supplies the image background
    // and placeholder tint.
    val palette = tilePalette(index)
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below.
    val addToCartDescription = stringResource(R.string.shop_open_to_add)

    Column(
        modifier = modifier
            .width(ShopDimens.productCardWidth)
            .shopCard()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(6.dp)
    ) {
        // Children of this Box stack in declaration order, so the badge, purity label and add
        // button draw on top of the image.
        Box {
            ProductImage(
                imageUrl = product.imageUrl,
                title = product.title,
                background = palette.background,
                tint = palette.ink,
                modifier = Modifier.fillMaxWidth().height(ShopDimens.productImageHeight)
            )

            // The badge appears only for a positive percent; null or 0 shows nothing.
            product.discountPercent?.takeIf { it > 0 }?.let { discount ->
                Text(
                    text = stringResource(R.string.shop_discount_badge, discount),
                    modifier = Modifier.align(Alignment.TopStart).padding(8.dp)
                        .clip(CircleShape).background(MaterialTheme.colorScheme.error)
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = MaterialTheme.colorScheme.onError,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black
                )
            }

            // Unlike the discount, any non-null purity value is shown, 0 included.
            product.purityPercent?.let { percent ->
                PurityDotLabel(
                    percent = percent,
                    modifier = Modifier.align(Alignment.BottomStart).padding(8.dp),
                    background = AppTheme.extendedColors.card.copy(alpha = 0.92f)
                )
            }

            // The 18dp downward offset makes the button overhang the image's bottom edge into the
            // title area. The 3dp card-coloured ring separates it visually from the image. Its own
            // clickable handles taps on the button, but it calls the same onClick as the tile.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = (-6).dp, y = 18.dp)
                    .size(ShopDimens.addButton)
                    .clip(CircleShape)
                    .background(AppTheme.extendedColors.emerald)
                    .border(3.dp, AppTheme.extendedColors.card, CircleShape)
                    .clickable(role = Role.Button, onClick = onClick)
                    .semantics { contentDescription = addToCartDescription },
                contentAlignment = Alignment.Center
            ) {
                // No description here, because the enclosing Box already carries one through
                // semantics.
                Icon(
                    imageVector = Icons.Rounded.Add,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = AppTheme.extendedColors.onEmerald
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        // The 40dp end padding keeps the title clear of the overhanging add button. Two minimum
        // lines keep tile heights equal for short titles.
        Text(
            text = product.title,
            modifier = Modifier.padding(start = 4.dp, end = 40.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2,
            minLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        // A price of zero or less hides the price row and its spacer entirely.
        if (product.price > 0L) {
            Spacer(modifier = Modifier.height(6.dp))
            PriceRow(
                price = product.price,
                oldPrice = product.oldPrice,
                modifier = Modifier.padding(horizontal = 4.dp)
            )
        }
        // Bottom breathing room that is added whether or not a price row is present.
        Spacer(modifier = Modifier.height(4.dp))
    }
}

@Composable
fun ProductImage(
    imageUrl: String,
    title: String,
    background: Color,
    tint: Color,
    modifier: Modifier = Modifier,
    shape: Shape = ShopDimens.cardImageShape,
) {
    // The current context is needed by the Coil request builder.
    val context = LocalContext.current
    // Keying the request to the URL avoids rebuilding it on every recomposition.
    val request = remember(imageUrl) {
        // A blank URL becomes null data, so nothing loads, onSuccess never fires and the
        // placeholder stays. Crossfade is off, so a loaded image appears at once.
        ImageRequest.Builder(context)
            .data(imageUrl.takeIf { it.isNotBlank() })
            .crossfade(false)
            .build()
    }
    // Keyed to imageUrl, so a new URL resets this to false and the placeholder shows again until
    // the new image succeeds.
    var loaded = remember(imageUrl) { mutableStateOf(false) }
    Box(
        modifier = modifier.clip(shape).background(background),
        contentAlignment = Alignment.Center
    ) {
        // Drawn before the AsyncImage and so beneath it. It is removed only after a successful
        // load, not on an error.
        if (!loaded.value) {
            Icon(
                imageVector = Icons.Outlined.ShoppingBag,
                contentDescription = null,
                modifier = Modifier.size(34.dp),
                tint = tint.copy(alpha = 0.35f)
            )
        }
        // Fit scales the whole product inside the 10dp inset without cropping.
        AsyncImage(
            model = request,
            contentDescription = title,
            modifier = Modifier.fillMaxSize().padding(10.dp),
            contentScale = ContentScale.Fit,
            onSuccess = { loaded.value = true }
        )
    }
}

@Composable
fun PriceRow(
    price: Long,
    oldPrice: Long?,
    modifier: Modifier = Modifier,
) {
    // Bottom alignment lines up the 14sp amount with the smaller 11sp label and old price.
    Row(modifier = modifier, verticalAlignment = Alignment.Bottom) {
        // The amount is converted with AppCurrency.fromOrderAmount before digit grouping, and the
        // old price goes through the same conversion.
        Text(
            text = formatGroupedNumber(AppCurrency.fromOrderAmount(price)),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Black,
            maxLines = 1
        )
        Spacer(Modifier.width(3.dp))
        Text(
            text = currencyLabel(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 11.sp,
            maxLines = 1
        )
        // The struck-through old price shows only when it is strictly higher. For example, price
        // 500 with oldPrice 500 or 400 shows nothing, and a null oldPrice is skipped.
        if (oldPrice != null && oldPrice > price) {
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                formatGroupedNumber(AppCurrency.fromOrderAmount(oldPrice)),
                color = AppTheme.extendedColors.textTertiary,
                fontSize = 11.sp,
                textDecoration = TextDecoration.LineThrough,
                maxLines = 1,
            )
        }
    }
}
