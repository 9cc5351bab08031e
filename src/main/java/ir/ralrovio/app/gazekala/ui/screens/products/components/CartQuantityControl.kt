/*
 * Shows a product's cart control, which switches between a single add button when the quantity is
 * zero and an emerald counter with increase and decrease buttons once the product is in the cart.
 * CartQuantityControl picks the branch from quantity, wraps the add and increase callbacks with
 * haptic feedback, and passes them down to AddButton or QuantityCounter. The two loading flags
 * drive spinners and disable taps, so callers should keep them true while a cart request is in
 * flight.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.pressScale
import ir.ralrovio.app.gazekala.ui.designsystem.AppMotion
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Chooses the view from the quantity: 0 shows the add button, and 1 or more shows the counter. For
 * example, 1 shows a delete icon on the decrease button, and 3 shows a minus icon.
 */
@Composable
fun CartQuantityControl(
    quantity: Int,
    isAdding: Boolean,
    isUpdating: Boolean,
    onAdd: () -> Unit,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
    modifier: Modifier = Modifier,
    width: Dp? = null,
) {
    val haptic = LocalHapticFeedback.current
    // A negative quantity counts as not in the cart, the same as zero.
    val inCart = quantity > 0

    // The animation runs only when inCart flips, not on every quantity change, because targetState
    // is the boolean. SizeTransform with clip = false lets the content resize without being
    // clipped while it animates.
    AnimatedContent(
        targetState = inCart,
        transitionSpec = {
            fadeIn(AppMotion.enter()) togetherWith
                fadeOut(AppMotion.exit()) using
                SizeTransform(clip = false)
        },
        contentAlignment = Alignment.CenterEnd,
        label = "cartQuantityControl",
        modifier = modifier,
    ) { addedToCart ->
        if (addedToCart) {
            // Remembering the wrapper keeps the same lambda instance across recompositions until
            // haptic or onIncrease changes, so the counter is not handed a new callback each time.
            val increase = remember(haptic, onIncrease) {
                {
                    // The haptic fires before the callback, so the user feels the tap even if
                    // onIncrease is slow or fails.
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    onIncrease()
                }
            }
            QuantityCounter(
                quantity = quantity,
                isUpdating = isUpdating,
                onIncrease = increase,
                onDecrease = onDecrease,
                modifier = if (width == null) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier.width(width)
                },
            )
        } else {
            // This is remembered on the same terms as increase, and adding to the cart gives a
            // stronger long-press haptic than a quantity change.
            val add = remember(haptic, onAdd) {
                {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onAdd()
                }
            }
            AddButton(
                isLoading = isAdding,
                onClick = add,
            )
        }
    }
}

/**
 * A square button one control-height wide, which turns into a spinner while the add request is
 * pending.
 */
@Composable
private fun AddButton(
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    val colors = AppTheme.extendedColors
    // The same source is passed to pressScale and clickable, so presses on the button drive the
    // scale effect in place of a ripple, which is switched off with indication = null.
    val source = remember { MutableInteractionSource() }
    // Clicks are disabled while isLoading is true, which stops repeat adds during a pending
    // request.
    Box(
        modifier = Modifier
            .pressScale(source)
            .size(ProductsDimens.controlHeight)
            .shadow(6.dp, ProductsDimens.controlShape)
            .clip(ProductsDimens.controlShape)
            .background(colors.card)
            .clickable(
                interactionSource = source,
                indication = null,
                role = Role.Button,
                enabled = !isLoading,
                onClickLabel = stringResource(R.string.add_to_cart),
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = colors.emerald,
                strokeWidth = 2.dp,
            )
        } else {
            Icon(
                Icons.Rounded.Add,
                contentDescription = stringResource(R.string.add_to_cart),
                modifier = Modifier.size(24.dp),
                tint = colors.emerald,
            )
        }
    }
}

/**
 * A pill-shaped row on an emerald background with an emerald-tinted shadow. The increase button
 * comes first, the count sits in the middle, and the decrease button comes last.
 */
@Composable
private fun QuantityCounter(
    quantity: Int,
    isUpdating: Boolean,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.extendedColors
    Row(
        modifier = modifier
            .height(ProductsDimens.controlHeight)
            .shadow(
                elevation = 8.dp,
                shape = ProductsDimens.controlShape,
                ambientColor = colors.emerald,
                spotColor = colors.emerald,
            )
            .clip(ProductsDimens.controlShape)
            .background(colors.emerald),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both buttons turn off while isUpdating is true, so no more changes can be queued until
        // the current one finishes.
        CounterButton(
            icon = Icons.Rounded.Add,
            description = stringResource(R.string.products_increase_qty),
            enabled = !isUpdating,
            onClick = onIncrease,
        )

        // Weight 1 gives the count whatever width is left between the two fixed-size buttons.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner replaces the number, so the old quantity is hidden during an update.
            if (isUpdating) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = colors.onEmerald,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(
                    text = quantity.toString(),
                    color = colors.onEmerald,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Black,
                    maxLines = 1,
                )
            }
        }

        // At the last item the decrease button removes the product from the cart
        CounterButton(
            icon = if (quantity <= 1) Icons.Outlined.DeleteOutline else Icons.Rounded.Remove,
            description = stringResource(
                if (quantity <= 1) R.string.products_remove_from_cart
                else R.string.products_decrease_qty,
            ),
            enabled = !isUpdating,
            onClick = onDecrease,
        )
    }
}

/**
 * A square tap target one control-height wide. It keeps the default click indication, unlike
 * AddButton.
 */
@Composable
private fun CounterButton(
    icon: ImageVector,
    description: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(ProductsDimens.controlHeight)
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The onEmerald tint keeps the icon visible against the counter's emerald background.
        Icon(
            icon,
            contentDescription = description,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.extendedColors.onEmerald,
        )
    }
}
