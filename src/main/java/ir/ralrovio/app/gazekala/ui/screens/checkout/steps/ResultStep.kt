/*
 * Renders the final checkout screen after payment, picking the badge, title, message, optional
 * receipt and action buttons from the state's result variant. ResultStep only reads
 * CheckoutUiState and passes user choices out through its five callbacks; the only state it holds
 * is one visibility flag. That flag flips to true once after the first composition, which starts
 * the badge's spring entrance and the Staggered wrappers that reveal later rows a little later
 * each. ResultBadge, titleRes and OrderReceiptCard map the variant or the placed order to visuals,
 * and the receipt shows only when the payment did not fail and an order exists.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.card.AppHairline
import ir.ralrovio.app.gazekala.ui.components.card.AppPriceRow
import ir.ralrovio.app.gazekala.ui.components.card.AppSectionCard
import ir.ralrovio.app.gazekala.ui.designsystem.AppMotion
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutUiState
import ir.ralrovio.app.gazekala.ui.screens.checkout.ResultVariant
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** The payment-result step: one visual template with a per-state icon, colour tint, animation, text and actions. */
@Composable
fun ResultStep(
    state: CheckoutUiState,
    onRetryClick: () -> Unit,
    onCheckAgainClick: () -> Unit,
    onViewOrderClick: () -> Unit,
    onBackToCartClick: () -> Unit,
    onDoneClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no result variant yet, the step returns without emitting anything, so every branch
    // below can rely on a non-null variant.
    val variant = state.resultVariant ?: return
    // The flag starts false so that AnimatedVisibility first composes hidden and then sees a
    // false-to-true change, which is what makes the enter animations run. It is remembered without
    // a key, so it stays true if the variant later changes, and the content then switches without
    // replaying the entrance.
    var visible by remember { mutableStateOf(false) }
    // Setting the flag inside an effect puts the change after the first frame rather than in the
    // initial composition, where the content would simply appear.
    LaunchedEffect(variant) { visible = true }

    // BoxWithConstraints is used only to get maxHeight, the viewport height that the column below
    // uses as its minimum.
    BoxWithConstraints(modifier.fillMaxSize()) {
        // Center the whole content block, but use the full height when it's taller
        // than the viewport by scrolling and top-aligning from there.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .heightIn(min = maxHeight)
                .padding(AppSpacing.lg),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The badge has its own bouncy scale-plus-fade entrance instead of going through
            // Staggered, so it overshoots slightly while the text rows fade and slide in behind
            // it.
            AnimatedVisibility(
                visible = visible,
                enter = scaleIn(spring(dampingRatio = Spring.DampingRatioMediumBouncy)) + fadeIn(),
            ) {
                ResultBadge(variant = variant)
            }

            Spacer(Modifier.height(AppSpacing.lg))

            // Index 0 passes 250 + 1 × 40 = 290 to AppMotion.enter; each later index adds 40,
            // reaching 410 for the actions at index 3.
            Staggered(visible, 0) {
                Text(
                    text = stringResource(id = titleRes(variant)),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(Modifier.height(AppSpacing.sm))
            Staggered(visible, 1) {
                // PAID and PENDING show fixed text in the muted colour, while FAILED shows the
                // error message from state in the error colour.
                when (variant) {
                    ResultVariant.PAID ->
                        Text(
                            text = stringResource(R.string.checkout_result_paid_message),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    ResultVariant.PENDING ->
                        Text(
                            text = stringResource(R.string.checkout_result_pending_message),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    ResultVariant.FAILED ->
                        Text(
                            text = state.resultErrorMessage.orEmpty(),
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                }
            }

            // The receipt needs both a non-failed result and a placed order; a PENDING result with
            // no order yet shows no receipt.
            if (variant != ResultVariant.FAILED && state.placedOrder != null) {
                Spacer(Modifier.height(AppSpacing.lg))
                // Index 2 is kept even when this block is skipped, so the actions still use index
                // 3 and keep their own timing.
                Staggered(visible, 2) { OrderReceiptCard(state = state) }
            }

            Spacer(Modifier.height(AppSpacing.xl))
            Staggered(visible, 3) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The primary button of each variant is followed by a secondary text button,
                    // except when a FAILED reservation has expired, where only one action is
                    // offered.
                    when (variant) {
                        ResultVariant.PAID -> {
                            AppButton(
                                text = stringResource(R.string.checkout_result_view_order),
                                onClick = onViewOrderClick,
                            )
                            TextButton(onClick = onDoneClick) {
                                Text(stringResource(R.string.checkout_result_done))
                            }
                        }
                        ResultVariant.PENDING -> {
                            // While the status check is running, the button shows its loading
                            // state, driven by isCheckingOrderStatus in the state.
                            AppButton(
                                text = stringResource(R.string.checkout_result_check_again),
                                onClick = onCheckAgainClick,
                                loading = state.isCheckingOrderStatus,
                            )
                            TextButton(onClick = onDoneClick) {
                                Text(stringResource(R.string.checkout_result_done))
                            }
                        }
                        ResultVariant.FAILED -> {
                            // An expired reservation can't be retried, so the only move forward is
                            // back to the cart — the Retry payment action is shown only otherwise.
                            if (state.isReservationExpired) {
                                AppButton(
                                    text = stringResource(R.string.checkout_result_back_to_cart),
                                    onClick = onBackToCartClick,
                                )
                            } else {
                                AppButton(
                                    text = stringResource(R.string.checkout_result_retry),
                                    onClick = onRetryClick,
                                )
                                TextButton(onClick = onBackToCartClick) {
                                    Text(stringResource(R.string.checkout_result_back_to_cart))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a circular status badge: a 124 dp halo of the container colour at 45% alpha behind a 92 dp
 * solid disc holding a 44 dp icon tinted with the matching on-container colour. PAID and PENDING
 * take success and warning pairs from the extended palette, while FAILED uses the Material error
 * container pair.
 */
@Composable
private fun ResultBadge(variant: ResultVariant) {
    val ext = AppTheme.extendedColors
    val (container, onContainer) = when (variant) {
        ResultVariant.PAID -> ext.successContainer to ext.onSuccessContainer
        ResultVariant.PENDING -> ext.warningContainer to ext.onWarningContainer
        ResultVariant.FAILED -> MaterialTheme.colorScheme.errorContainer to
                MaterialTheme.colorScheme.onErrorContainer
    }
    // Box draws its children in order, so the halo is drawn first and stays behind the smaller
    // solid disc, both centred on the same point.
    Box(contentAlignment = Alignment.Center) {
        // soft glow halo
        Box(
            modifier = Modifier
                .size(124.dp)
                .clip(AppShapes.pill)
                .background(container.copy(alpha = 0.45f)),
        )
        Box(
            modifier = Modifier
                .size(92.dp)
                .clip(AppShapes.pill)
                .background(container),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description; the title text next to it already names the
            // result.
            Icon(
                imageVector = when (variant) {
                    ResultVariant.PAID -> Icons.Filled.Check
                    ResultVariant.PENDING -> Icons.Outlined.HourglassEmpty
                    ResultVariant.FAILED -> Icons.Outlined.ErrorOutline
                },
                contentDescription = null,
                tint = onContainer,
                modifier = Modifier.size(44.dp),
            )
        }
    }
}

/** Compact, grouped receipt of the placed order (number + amount). */
@Composable
private fun OrderReceiptCard(state: CheckoutUiState) {
    // The placedOrder null check is repeated here because the function takes the whole state and
    // does not rely on the caller having checked it.
    val order = state.placedOrder ?: return
    AppSectionCard {
        AppPriceRow(
            label = stringResource(R.string.checkout_order_number),
            value = order.uniqid.ifBlank { order.orderId.toString() },
            highlighted = false,
        )
        AppHairline()
        // The amount row is the highlighted one and uses the primary colour, which sets it apart
        // from the plain order number row above.
        AppPriceRow(
            label = stringResource(R.string.checkout_order_amount),
            value = orderMoney(order.amount),
            valueColor = MaterialTheme.colorScheme.primary,
            highlighted = true,
        )
    }
}

/** Staggers each result child in 40ms after the previous one for a cohesive reveal. */
@Composable
private fun Staggered(visible: Boolean, index: Int, content: @Composable () -> Unit) {
    // Each child fades in and slides up from a fifth of its own height, so a row 100 px tall
    // starts 20 px below its final place. Fade and slide get the same AppMotion.enter value, so
    // both finish together.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(AppMotion.enter(250 + (index + 1) * 40)) +
                slideInVertically(AppMotion.enter(250 + (index + 1) * 40)) { it / 5 },
    ) { content() }
}

/**
 * Maps each variant to its title string. The when has no else branch, so a new ResultVariant value
 * will not compile until it is handled here, as it must also be in ResultStep and ResultBadge.
 */
@StringRes
private fun titleRes(variant: ResultVariant): Int = when (variant) {
    ResultVariant.PAID -> R.string.checkout_result_paid_title
    ResultVariant.PENDING -> R.string.checkout_result_pending_title
    ResultVariant.FAILED -> R.string.checkout_result_failed_title
}
