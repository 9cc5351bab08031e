/*
 * Draws the cart screen's parts: one card per cart line, a docked summary bar with checkout, and a
 * loading placeholder for a line. CartItemRow shows the image, title, optional weight, any
 * discount with the old price, an optional notice, a quantity stepper and the line total. It turns
 * each stepper value into one of three callbacks: remove, increase or decrease. CartSummaryBar
 * works out the pre-discount total as payable plus discount. None of these hold cart state; the
 * caller passes in the item data, amounts, flags and callbacks.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.input.QuantityStepper
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonCard
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonLine
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonThumbnail
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.product_detail.formatDetailPrice
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Renders one cart line as a clickable card. notice, when non-null, appears as a warning strip
 * under the product details. isBusy locks the stepper and shows its loading state. The discount
 * pill and struck-out old price appear only when the old unit price is strictly higher than the
 * current one. For example, 120000 against 90000 gives a 25 percent pill, while an equal or lower
 * old price hides both.
 */
@Composable
fun CartItemRow(
    item: CartItem,
    notice: String?,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
    onRemove: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isBusy: Boolean = false,
) {
    val ext = AppTheme.extendedColors
    val oldPrice = item.oldUnitPrice
    val hasDiscount = oldPrice != null && oldPrice > item.unitPrice
    // The fractional part is dropped, so an old price of 300 against 200 gives 33, not 33.33. The
    // percent is 0 whenever there is no discount.
    val discountPercent =
        if (oldPrice != null && hasDiscount) (((oldPrice - item.unitPrice) * 100) / oldPrice).toInt() else 0

    // Modifier order matters here. The shadow comes before clip, so it is drawn outside the
    // rounded shape. clickable comes after clip, so the ripple stays inside the corners. padding
    // comes last, so the whole card, including its margins, takes the tap.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 2.dp,
                shape = AppShapes.card,
                ambientColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f),
                spotColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
            )
            .clip(AppShapes.card)
            .background(ext.card)
            .clickable(onClick = onClick)
            .padding(AppSpacing.sm + AppSpacing.xs),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            CartItemThumbnail(
                url = item.imageUrl,
                title = item.title,
            )
            Spacer(modifier = Modifier.width(AppSpacing.sm + AppSpacing.xs))
            // weight(1f) gives the text column the width left over after the 76dp thumbnail and
            // the spacer.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
            ) {
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // A null or blank weight adds no line, so products without a weight take no extra
                // space.
                item.weight?.takeIf { it.isNotBlank() }?.let { weight ->
                    Text(
                        text = stringResource(R.string.product_weight, weight),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // The explicit null check keeps oldPrice non-null where it is passed to orderMoney
                // below.
                if (oldPrice != null && hasDiscount) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
                    ) {
                        DiscountPill(discountPercent)
                        Text(
                            text = orderMoney(oldPrice),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.outline,
                            textDecoration = TextDecoration.LineThrough,
                            maxLines = 1,
                        )
                    }
                }
            }
        }

        // Both the spacer and the notice are skipped when there is no notice, so cards without one
        // stay compact.
        if (notice != null) {
            Spacer(modifier = Modifier.height(AppSpacing.sm))
            CartItemNotice(notice = notice)
        }

        Spacer(modifier = Modifier.height(AppSpacing.sm))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keyed on item so the lambda compares against the current quantity and not one
            // captured on an earlier recomposition. Zero or less means remove. Anything above the
            // current quantity makes a single onIncrease call. Any other value makes an onDecrease
            // call. For example, with quantity 3, a value of 4 increases, 2 decreases and 0
            // removes.
            val onQuantityChange = remember(item, onIncrease, onDecrease, onRemove) {
                { newQuantity: Int ->
                    when {
                        newQuantity <= 0 -> onRemove()
                        newQuantity > item.quantity -> onIncrease()
                        else -> onDecrease()
                    }
                }
            }
            // maxValue caps the stepper at item.maxSelectable. While isBusy is true, the stepper
            // is both disabled and shown as loading.
            QuantityStepper(
                quantity = item.quantity,
                onValueChange = onQuantityChange,
                maxValue = item.maxSelectable,
                enabled = !isBusy,
                isLoading = isBusy,
            )
            Column(horizontalAlignment = Alignment.End) {
                // The "quantity × unit price" breakdown appears only from two units up. It formats
                // with formatDetailPrice, while the line total below uses orderMoney.
                if (item.quantity > 1) {
                    Text(
                        text = stringResource(
                            R.string.cart_unit_multiplier,
                            item.quantity,
                            formatDetailPrice(item.unitPrice),
                        ),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // Changing lineTotal animates the old amount out and the new one in. The label
                // only names the animation for tooling.
                AnimatedContent(
                    targetState = item.lineTotal,
                    label = "cartLineTotal",
                ) { total ->
                    Text(
                        text = orderMoney(total),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.primary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Shows the percent with the sign before the number, so 25 renders as "%25".
 */
@Composable
private fun DiscountPill(percent: Int) {
    Box(
        modifier = Modifier
            .clip(AppShapes.pill)
            .background(MaterialTheme.colorScheme.error)
            .padding(horizontal = AppSpacing.sm, vertical = 2.dp),
    ) {
        Text(
            text = "%$percent",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onError,
            maxLines = 1,
        )
    }
}

/**
 * Fixed 76dp rounded box with a soft background. The image is fitted inside with a small inset, so
 * images of any aspect ratio show whole. Crossfade is turned off, so a loaded image appears at
 * once.
 */
@Composable
private fun CartItemThumbnail(
    url: String,
    title: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(76.dp)
            .clip(AppShapes.thumbnail)
            .background(AppTheme.extendedColors.surfaceSoft),
        contentAlignment = Alignment.Center,
    ) {
        val context = LocalContext.current
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(url)
                .crossfade(false)
                .build(),
            contentDescription = title,
            modifier = Modifier
                .fillMaxSize()
                .padding(AppSpacing.xs),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Warning strip for a single cart line, drawn in the error-container colours with an icon before
 * the text.
 */
@Composable
private fun CartItemNotice(
    notice: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clip(AppShapes.sm)
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = AppSpacing.sm, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
    ) {
        // The icon has no content description because the notice text next to it carries the
        // message.
        Icon(
            imageVector = Icons.Outlined.ErrorOutline,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onErrorContainer,
        )
        Text(
            text = notice,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onErrorContainer,
        )
    }
}

/**
 * Docked bar with the cart totals and the checkout button. payable is the amount after discount,
 * so the first row shows payable plus discount. For example, payable 450000 with discount 50000
 * shows 500000 as the gross. hasStockIssue only adds a hint line; only enabled decides whether the
 * button can be pressed.
 */
@Composable
fun CartSummaryBar(
    payable: Long,
    discount: Long,
    itemCount: Int,
    onCheckoutClick: () -> Unit,
    modifier: Modifier = Modifier,
    hasStockIssue: Boolean = false,
    enabled: Boolean = true,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = AppShapes.dockedBar,
        color = AppTheme.extendedColors.bottomBar,
        shadowElevation = 8.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(AppSpacing.md),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        ) {
            SummaryRow(
                label = stringResource(R.string.cart_gross_label, itemCount),
                value = orderMoney(payable + discount),
            )
            // The discount row appears only for a positive discount; zero or negative amounts are
            // skipped.
            if (discount > 0) {
                SummaryRow(
                    label = stringResource(R.string.checkout_discount),
                    value = stringResource(R.string.cart_discount_amount, orderMoney(discount)),
                    color = MaterialTheme.colorScheme.primary,
                )
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.checkout_total),
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // Changing payable animates the shown total the same way the line totals do.
                AnimatedContent(
                    targetState = payable,
                    label = "cartPayable",
                ) { value ->
                    Text(
                        text = orderMoney(value),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
            }
            if (hasStockIssue) {
                Text(
                    text = stringResource(R.string.cart_stock_issue_hint),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.error,
                )
            }
            AppButton(
                text = stringResource(R.string.cart_continue_checkout),
                onClick = onCheckoutClick,
                enabled = enabled,
            )
        }
    }
}

/**
 * One label and value line of the summary. color applies only to the value; the label always uses
 * onSurfaceVariant.
 */
@Composable
private fun SummaryRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = value,
            style = MaterialTheme.typography.labelMedium,
            color = color,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Placeholder for one cart line while the cart loads: the thumbnail, then title and price bars. */
@Composable
fun CartItemSkeleton(modifier: Modifier = Modifier) {
    SkeletonCard(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Same 76dp size and spacer width as the real thumbnail, so the placeholder takes the
            // same space as a loaded row.
            SkeletonThumbnail(size = 76.dp)
            Spacer(modifier = Modifier.width(AppSpacing.sm + AppSpacing.xs))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
            ) {
                SkeletonLine(fraction = 0.7f)
                SkeletonLine(fraction = 0.4f, height = 12.dp)
            }
        }
    }
}
