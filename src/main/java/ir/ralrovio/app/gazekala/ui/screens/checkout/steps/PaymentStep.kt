/*
 * Renders the checkout payment step as stateless Compose UI. Every value is read from a
 * CheckoutUiState, and every tap, toggle or retry is sent back as a CheckoutAction through
 * onAction, so nothing is changed locally. Once an order exists, PaymentStep stacks three parts:
 * an order header card, a payment-method picker, and a wallet card that is composed only while the
 * wallet source is selected. The wallet card picks one view in priority order: wallet error, quote
 * error, loading, then the quote figures. Two extension functions map each PaymentSource to its
 * label string and its icon.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.core.currency.rialMoney
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.card.AppHairline
import ir.ralrovio.app.gazekala.ui.components.card.AppPriceRow
import ir.ralrovio.app.gazekala.ui.components.card.AppSectionCard
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonKeyValueRow
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonLine
import ir.ralrovio.app.gazekala.ui.components.selection.AppSelectableTile
import ir.ralrovio.app.gazekala.ui.designsystem.AppElevation
import ir.ralrovio.app.gazekala.ui.designsystem.AppMotion
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutAction
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutUiState
import ir.ralrovio.app.gazekala.ui.screens.checkout.PaymentSource
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber
import ir.ralrovio.app.gazekala.util.formatAsTime

/**
 * The checkout payment step: the reservation timer and order identity,
 * a payment-method picker, and — when the customer chooses wallet — the
 * wallet card with the server quote and the rial money still payable.
 * Shows a skeleton until the order has been placed.
 */
@Composable
internal fun PaymentStep(
    state: CheckoutUiState,
    onAction: (CheckoutAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The early return lets every child below assume an order exists; OrderHeroCard still checks
    // placedOrder itself.
    if (state.placedOrder == null) {
        PaymentStepSkeleton(modifier)
        return
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md)
    ) {
        OrderHeroCard(state)
        PaymentMethodCard(state, onAction)
        // Wallet card fades in when wallet is the chosen source.
        AnimatedVisibility(
            visible = state.paymentSource == PaymentSource.WALLET,
            enter = fadeIn(AppMotion.enter()),
            exit = fadeOut(AppMotion.exit())
        ) {
            // Wallet retry goes through the dedicated RetryWallet lambda, while the raw onAction
            // is passed along so the card can dispatch the quote retry itself.
            WalletSplitCard(state, onRetryWallet = { onAction(CheckoutAction.RetryWallet) }, onAction = onAction)
        }
    }
}

@Composable
private fun OrderHeroCard(state: CheckoutUiState) {
    // Draws nothing when no order has been placed, a second guard behind the one in PaymentStep.
    val order = state.placedOrder ?: return
    val brand = AppTheme.extendedColors
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.card,
        color = Color.Transparent,
        tonalElevation = AppElevation.level0
    ) {
        // Clip comes before background so the gradient fills the rounded card shape; the
        // transparent Surface only supplies the shape and elevation.
        Box(
            modifier = Modifier
                .clip(AppShapes.card)
                .background(Brush.linearGradient(listOf(brand.brandGradientStart, brand.brandGradientEnd)))
                .padding(AppSpacing.lg)
        ) {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.checkout_order_number),
                        color = Color.White.copy(alpha = 0.75f),
                        style = MaterialTheme.typography.labelMedium
                    )
                    // Falls back to the numeric order id when uniqid is blank, e.g. a blank uniqid
                    // with orderId 512 shows "512".
                    Text(
                        order.uniqid.ifBlank { order.orderId.toString() },
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                Spacer(Modifier.height(AppSpacing.md))
                Text(
                    stringResource(R.string.checkout_payable),
                    color = Color.White.copy(alpha = 0.75f),
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(Modifier.height(2.dp))
                // The headline amount is formatted with orderMoney, while the wallet figures
                // elsewhere in this file use rialMoney.
                Text(
                    orderMoney(order.remainingOrderPrice),
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.headlineSmall
                )
                // A null countdown hides the pill together with its spacer; zero or a negative
                // value still shows it, in the expired form.
                state.reservationSecondsLeft?.let {
                    Spacer(Modifier.height(AppSpacing.md))
                    ReservationPill(seconds = it)
                }
            }
        }
    }
}

@Composable
private fun ReservationPill(seconds: Int) {
    // Zero counts as expired, so the text switches at the moment the countdown reaches 0 and stays
    // that way for any negative value.
    val expired = seconds <= 0
    // The expired state gets a more opaque white backdrop so it stands out against the gradient.
    Surface(
        shape = AppShapes.pill,
        color = Color.White.copy(alpha = if (expired) 0.28f else 0.18f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = AppSpacing.sm, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Outlined.Schedule, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color.White)
            Spacer(Modifier.width(6.dp))
            Text(
                if (expired) {
                    stringResource(R.string.checkout_reservation_expired)
                } else {
                    stringResource(R.string.checkout_reservation_remaining, seconds.formatAsTime())
                },
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

@Composable
private fun PaymentMethodCard(
    state: CheckoutUiState,
    onAction: (CheckoutAction) -> Unit
) {
    // Read once for the wallet tile's warning line, which shows only when the value is above zero;
    // zero or a negative value hides it.
    val shortfallRial = state.walletShortfallRial
    AppSectionCard(
        title = stringResource(R.string.checkout_payment_method),
        icon = Icons.Outlined.Payments
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
            // One tile per PaymentSource entry in declaration order, so a new constant appears
            // here at once but also needs branches in labelRes and icon, whose exhaustive when
            // expressions will not compile without them.
            PaymentSource.entries.forEach { source ->
                val isWallet = source == PaymentSource.WALLET
                // The highlight comes only from state.paymentSource; a click just dispatches
                // PaymentSourceSelected, and the selection moves once the updated state comes
                // back.
                AppSelectableTile(
                    selected = source == state.paymentSource,
                    onClick = { onAction(CheckoutAction.PaymentSourceSelected(source)) },
                    title = stringResource(source.labelRes()),
                    subtitle = if (isWallet && state.wallet != null) {
                        // The balance subtitle appears only on the wallet tile and only once
                        // state.wallet is non-null; the gateway tiles get no subtitle.
                        stringResource(R.string.checkout_wallet_balance_inline, rialMoney(state.walletBalanceRial))
                    } else {
                        null
                    },
                    icon = { MethodIcon(source.icon()) },
                    meta = if (isWallet && shortfallRial > 0L) {
                        {
                            // This meta slot is passed only for the wallet tile with a positive
                            // shortfall; in every other case meta is null.
                            Spacer(Modifier.height(AppSpacing.xs))
                            Text(
                                stringResource(R.string.checkout_wallet_shortfall_inline, rialMoney(shortfallRial)),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    } else {
                        null
                    }
                )
            }
        }

        // Use-Salavat toggle (shown only when the balance is > 0).
        val salavatBalance = state.wallet?.salavatBalance ?: 0L
        // A missing wallet counts as a zero salavat balance, so the toggle stays hidden until the
        // wallet has loaded.
        if (salavatBalance > 0L) {
            Spacer(Modifier.height(AppSpacing.sm))
            AppHairline()
            Spacer(Modifier.height(AppSpacing.sm))
            // The whole row is the toggle target with switch semantics, so tapping the label also
            // flips the value; clip comes before toggleable so the touch feedback follows the
            // rounded shape.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(AppShapes.sm)
                    .toggleable(
                        value = state.useSalavat,
                        role = Role.Switch,
                        onValueChange = { onAction(CheckoutAction.UseSalavatChanged(it)) }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets the text column take the spare width and pushes the Switch to
                // the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.checkout_use_salavat),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        stringResource(
                            R.string.checkout_salavat_balance_inline,
                            formatGroupedNumber(salavatBalance)
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // A null onCheckedChange makes the Switch display-only, so the row's toggleable is
                // the single handler and UseSalavatChanged is dispatched once per tap.
                Switch(checked = state.useSalavat, onCheckedChange = null)
            }
        }
    }
}

@Composable
private fun MethodIcon(vector: ImageVector) {
    // A fixed 36dp rounded tile with a 20dp icon centred in it, giving every method the same icon
    // footprint.
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(AppShapes.xs)
            .background(MaterialTheme.colorScheme.surfaceContainerHighest),
        contentAlignment = Alignment.Center
    ) {
        Icon(vector, contentDescription = null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** The wallet balance plus the server quote: salavat applied, the rial money
 * still payable and, when the balance is not enough, the shortfall. */
@Composable
private fun WalletSplitCard(
    state: CheckoutUiState,
    onRetryWallet: () -> Unit,
    onAction: (CheckoutAction) -> Unit
) {
    // Copied into a local so the null check in the when below smart-casts it to non-null for the
    // else branch.
    val quote = state.walletQuote
    AppSectionCard(title = stringResource(R.string.checkout_wallet_balance), icon = Icons.Outlined.AccountBalanceWallet) {
        // Branches are checked top to bottom. A wallet error wins over a quote error, and both win
        // over loading. The quote figures show only when nothing has failed, nothing is loading
        // and a quote exists.
        when {
            state.walletError != null -> Row(verticalAlignment = Alignment.CenterVertically) {
                InlineMessage(state.walletError, MessageTone.Error, Modifier.weight(1f))
                // This retry calls onRetryWallet, which PaymentStep wires to
                // CheckoutAction.RetryWallet.
                TextButton(onClick = onRetryWallet) { Text(stringResource(R.string.retry)) }
            }
            // Quote failed — Retry re-requests the quote, unlike the wallet
            // retry above.
            state.isWalletQuoteFailed -> Row(verticalAlignment = Alignment.CenterVertically) {
                // orEmpty lets the error row render even when the failure flag is set without a
                // message.
                InlineMessage(state.walletQuoteError.orEmpty(), MessageTone.Error, Modifier.weight(1f))
                TextButton(onClick = { onAction(CheckoutAction.RetryWalletQuote) }) { Text(stringResource(R.string.retry)) }
            }
            // Skeleton while the wallet or the quote is loading, or no quote yet.
            state.isWalletQuoteLoading || state.isWalletLoading || quote == null -> Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
                // Three placeholder rows stand in for the key-value price rows and the message
                // shown once the quote arrives.
                SkeletonKeyValueRow()
                SkeletonKeyValueRow(keyWeight = 0.28f, valueWeight = 0.30f)
                SkeletonLine(fraction = 0.5f, height = 11.dp)
            }
            else -> {
                // The salavat row is skipped when none was applied; e.g. salavatApplied 0 leaves
                // only the payable, balance and any shortfall rows.
                if (quote.salavatApplied > 0L) {
                    AppPriceRow(
                        stringResource(R.string.checkout_salavat_applied),
                        rialMoney(quote.salavatApplied),
                        valueColor = AppTheme.extendedColors.success
                    )
                }
                AppPriceRow(stringResource(R.string.checkout_rial_payable), rialMoney(quote.rialPayable))
                AppHairline()
                // The balance colour follows the quote's payableFromWallet flag rather than a
                // local comparison of balance and payable amounts.
                AppPriceRow(
                    stringResource(R.string.checkout_wallet_balance),
                    rialMoney(state.walletBalanceRial),
                    valueColor = if (quote.payableFromWallet) {
                        AppTheme.extendedColors.success
                    } else {
                        MaterialTheme.colorScheme.error
                    }
                )
                // The shortfall figure comes from state.walletShortfallRial, not from the quote,
                // so this row shows the same number as the warning on the wallet tile.
                if (!quote.payableFromWallet) {
                    AppPriceRow(
                        stringResource(R.string.checkout_wallet_shortfall),
                        rialMoney(state.walletShortfallRial),
                        emphasized = true,
                        valueColor = MaterialTheme.colorScheme.error
                    )
                    InlineMessage(stringResource(R.string.checkout_insufficient_balance), MessageTone.Error)
                }

            }
        }
    }
}

@StringRes
private fun PaymentSource.labelRes(): Int = when (this) {
    PaymentSource.WALLET -> R.string.checkout_pay_with_wallet
    PaymentSource.ZARINPAL -> R.string.checkout_pay_with_zarinpal
    PaymentSource.IDPAY -> R.string.checkout_pay_with_idpay
}

/**
 * Both gateway sources share the card icon; only the wallet has its own.
 */
private fun PaymentSource.icon(): ImageVector = when (this) {
    PaymentSource.WALLET -> Icons.Outlined.AccountBalanceWallet
    PaymentSource.ZARINPAL, PaymentSource.IDPAY -> Icons.Outlined.CreditCard
}
