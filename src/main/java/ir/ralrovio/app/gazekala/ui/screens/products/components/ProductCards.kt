/*
 * Draws a product either as a grid tile or as a full-width list row, and both are built from the
 * same pieces: a palette-tinted image box with corner badges, the title, price and rating, and
 * either a notify button or a cart quantity control. Each card remembers one
 * MutableInteractionSource and hands it to both pressScale and clickable, so the press scaling and
 * the ripple react to the same touch. Cart state and every action come in through CardCartState
 * and CardCallbacks, and the cards keep no other state. canBuyFromList decides whether the cart
 * control appears in both layouts, and ImageBadges picks the corner badges for both.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.pressScale
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.components.PurityDotLabel
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopDimens
import ir.ralrovio.app.gazekala.ui.screens.category.components.TilePalette
import ir.ralrovio.app.gazekala.ui.screens.category.components.shopCard
import ir.ralrovio.app.gazekala.ui.screens.category.components.tilePalette
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * All three conditions must hold: the caller enables purchasing, the item is in stock, and its
 * price is above zero. For example, an available item priced 0L returns false, so no cart control
 * is shown even when purchasing is on.
 */
fun ProductUiModel.canBuyFromList(isPurchaseEnabled: Boolean): Boolean =
    isPurchaseEnabled && isAvailable && price > 0L

@Composable
fun ProductGridCard(
    product: ProductUiModel,
    index: Int,
    cart: CardCartState,
    callbacks: CardCallbacks,
    modifier: Modifier = Modifier
) {
    // The tile colors come from the position index, not from the product, so the same product can
    // get different colors if its index changes.
    val palette = tilePalette(index)
    // Remembered so the same source survives recomposition, which lets pressScale observe the
    // presses that clickable emits.
    val interactionSource = remember { MutableInteractionSource() }
    // pressScale comes before shopCard, so the card surface scales with its content. Padding comes
    // last, so it sits inside the clickable area.
    Column(
        modifier = modifier
            .pressScale(interactionSource = interactionSource)
            .shopCard()
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                role = Role.Button,
                onClick = callbacks.onClick
            )
            .padding(6.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(ProductsDimens.gridImageHeight)
                .clip(ShopDimens.cardImageShape)
                .background(palette.background),
            contentAlignment = Alignment.TopStart
        ) {
            // The photo is centred and then raised 10dp, which moves it away from the cart control
            // anchored at the bottom end of the same box.
            ProductPhoto(
                imageUrl = product.imageUrl,
                title = product.title,
                inStock = product.isAvailable,
                color = palette.ink,
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(y = (-10).dp)
                    .fillMaxWidth()
                    .height(ProductsDimens.gridImageContentHeight)
                    .padding(horizontal = 12.dp)
            )

            // Declared after the photo, so the badges draw on top of it in the Box.
            ImageBadges(product, showPurchase = cart.showPurchase)

            // The cart's showPurchase flag serves as isPurchaseEnabled, so the control appears
            // only for an in-stock item with a positive price.
            if (product.canBuyFromList(cart.showPurchase)) {
                CartQuantityControl(
                    quantity = cart.quantity,
                    isAdding = cart.isAdding,
                    isUpdating = cart.isPending,
                    onAdd = callbacks.onAdd,
                    onIncrease = callbacks.onIncrease,
                    onDecrease = callbacks.onDecrease,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                )
            }
        }

        Spacer(Modifier.height(10.dp))

        // minLines = 2 reserves two lines even for short titles, so tiles with one-line and
        // two-line titles keep the same height.
        Text(
            text = product.title,
            modifier = Modifier.padding(horizontal = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )

        Spacer(Modifier.height(6.dp))

        // The minimum height of controlSize keeps this area the same height whether it shows the
        // notify button, a price, or only a rating.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = ProductsDimens.controlSize)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // An out-of-stock item always shows the notify button here, whatever showPurchase is.
            when {
                !product.isAvailable -> {
                    NotifyMeButton(onClick = callbacks.onNotify)
                }

                else -> {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The price shows only when purchasing is shown and the price is positive.
                        if (cart.showPurchase && product.price > 0) {
                            PriceBlock(
                                price = product.price,
                                originalPrice = product.oldPrice,
                                modifier = Modifier.weight(1f)
                            )
                        } else {
                            // This weighted spacer takes the place of the price, so the rating
                            // still sits at the far end of the row.
                            Spacer(Modifier.weight(1f))
                        }
                        // A rating of zero is treated as having no rating, so no label is drawn.
                        if (product.rating > 0) {
                            RatingLabel(rating = product.rating)
                        }
                    }
                }
            }
        }

        Spacer(Modifier.height(2.dp))
    }
}

/**
 * Written as a BoxScope extension so it can align its badges inside the caller's image box. At
 * most one badge goes in the top-start corner: out of stock wins over discount. A discount badge
 * needs showPurchase and a percent above zero, and a null percent counts as 0. For example, an
 * unavailable item with a 20% discount shows only the out-of-stock badge.
 */
@Composable
private fun BoxScope.ImageBadges(
    model: ProductUiModel,
    showPurchase: Boolean,
    showPurity: Boolean = true,
    topInset: Dp = 8.dp
) {
    val badgeModifier = Modifier.align(Alignment.TopStart).padding(topInset)
    when {
        !model.isAvailable -> OutOfStockBadge(modifier = badgeModifier)
        showPurchase && (model.discountPercent ?: 0) > 0 -> DiscountBadge(
            percent = model.discountPercent ?: 0,
            modifier = badgeModifier
        )
    }

    // The purity label goes in the top-end corner on a nearly opaque card color, so it stays
    // readable over the photo.
    if (showPurity) {
        model.purityPercent?.let { purity ->
            PurityDotLabel(
                percent = purity,
                modifier = Modifier.align(Alignment.TopEnd).padding(topInset),
                background = AppTheme.extendedColors.card.copy(alpha = 0.94f)
            )
        }
    }
}

@Composable
fun ProductListCard(
    product: ProductUiModel,
    index: Int,
    cart: CardCartState,
    callbacks: CardCallbacks,
    modifier: Modifier = Modifier
) {
    val palette = tilePalette(index)
    val interactionSource = remember { MutableInteractionSource() }
    // Uses a press scale of 0.98 and the list card shape. The modifier order matches the grid
    // card.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .pressScale(interactionSource = interactionSource, pressedScale = 0.98f)
            .shopCard(shape = ProductsDimens.listCardShape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                role = Role.Button,
                onClick = callbacks.onClick
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(ProductsDimens.listImageSize)
                .clip(ProductsDimens.listImageShape)
                .background(palette.background),
            contentAlignment = Alignment.TopStart
        ) {
            // The photo is 20dp smaller than its box, which leaves a 10dp margin on every side.
            ProductPhoto(
                imageUrl = product.imageUrl,
                title = product.title,
                inStock = product.isAvailable,
                color = palette.ink,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(ProductsDimens.listImageSize - 20.dp)
            )
            // Purity is turned off here because this layout shows it beside the rating in the text
            // column.
            ImageBadges(
                model = product,
                showPurchase = cart.showPurchase,
                showPurity = false,
                topInset = 6.dp
            )
        }

        // With a minimum height equal to the image and SpaceBetween arrangement, the notify button
        // or cart control is pushed down to line up with the bottom of the image.
        Column(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = ProductsDimens.listImageSize),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = product.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.ExtraBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The row is added only when it has something to show, so spacedBy adds no gap for
                // an empty row.
                if (product.purityPercent != null || product.rating > 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        product.purityPercent?.let {
                            PurityDotLabel(it, Modifier.offset(x = (-8).dp))
                        }
                        if (product.rating > 0) {
                            RatingLabel(rating = product.rating)
                        }
                    }
                }

                // Unlike the grid card, this also checks isAvailable, so out-of-stock rows show no
                // price, only the notify button below.
                if (product.isAvailable && cart.showPurchase && product.price > 0) {
                    PriceBlock(
                        price = product.price,
                        originalPrice = product.oldPrice
                    )
                }
            }

            // Keeps a gap of at least 8dp between the text block and the bottom control when the
            // text fills the height.
            Spacer(Modifier.height(8.dp))

            // Out of stock shows the notify button; a buyable item shows the cart control at the
            // end edge. Otherwise, when purchasing is off or the price is zero, the bottom stays
            // empty.
            when {
                !product.isAvailable -> {
                    NotifyMeButton(onClick = callbacks.onNotify)
                }

                product.canBuyFromList(cart.showPurchase) -> {
                    CartQuantityControl(
                        quantity = cart.quantity,
                        isAdding = cart.isAdding,
                        isUpdating = cart.isPending,
                        onAdd = callbacks.onAdd,
                        onIncrease = callbacks.onIncrease,
                        onDecrease = callbacks.onDecrease,
                        modifier = Modifier.align(Alignment.End),
                        width = ProductsDimens.listCounterWidth
                    )
                }

                else -> Unit
            }
        }
    }
}
