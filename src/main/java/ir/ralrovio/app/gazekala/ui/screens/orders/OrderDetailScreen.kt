/*
 * Renders one order's detail from an OrderDetailUiState and reports every tap back as an
 * OrderDetailAction. The only state it keeps itself is remembered UI state: scroll position, sheet
 * state and the formatted order date. OrderDetailScreen shows a loading, error or content body
 * depending on whether an order is present, and the content stacks HeaderCard, ItemsCard and
 * BreakdownCard. The bottom pay bar, the payment-source sheet and the wallet PIN sheet each appear
 * only from flags in the state, and the screen never sets those flags itself. Payment goes from
 * PayClick to source choice and ConfirmPayment in the sheet, then PinVerified or DismissPinSheet,
 * with CheckStatusAfterGateway offered while a gateway return is awaited.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders

import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.domain.model.OrderDetail
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.card.AppPriceRow
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.checkout.PaymentSource
import ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinBottomSheet
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.util.JalaliDateFormatter
import ir.ralrovio.app.gazekala.util.formatAsTime

/** Order detail. For unpaid orders whose reservation hasn't expired, a bottom bar offers
 * payment; the user picks a payment source in a sheet and may be asked for the wallet PIN. */
@Composable
fun OrderDetailScreen(
    uiState: OrderDetailUiState,
    onAction: (OrderDetailAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The bottom bar lambda composes nothing unless there is an order that is unpaid and whose
    // reservation has not expired. Any other order, or a missing one, gets no bar and so no way to
    // start payment.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            AppToolbar(
                titleRes = R.string.order_detail_title,
                showBack = true,
                onBackClick = { onAction(OrderDetailAction.BackClick) },
                containerColor = MaterialTheme.colorScheme.background,
            )
        },
        bottomBar = {
            val order = uiState.order
            if (order != null && order.isUnpaid && !uiState.isReservationExpired) {
                // The 8.dp shadow keeps the bar visually apart from the scrolling cards above it.
                Surface(shadowElevation = 8.dp, color = MaterialTheme.colorScheme.surface) {
                    // The error line prefers paymentError over errorMessage, so at most one
                    // message shows above the button. If both are set, only paymentError appears.
                    Column(
                        modifier = Modifier
                            .navigationBarsPadding()
                            .padding(AppSpacing.md),
                    ) {
                        (uiState.paymentError ?: uiState.errorMessage)?.let { message ->
                            Text(
                                text = message,
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.error,
                                modifier = Modifier.padding(bottom = AppSpacing.xs),
                            )
                        }
                        // While a gateway return is awaited, the pay button is swapped for a
                        // check-again button. Its spinner follows isLoading rather than isPaying,
                        // and no PayClick can be sent until the flag clears.
                        if (uiState.awaitingGatewayReturn) {
                            AppButton(
                                text = stringResource(R.string.checkout_result_check_again),
                                onClick = { onAction(OrderDetailAction.CheckStatusAfterGateway) },
                                loading = uiState.isLoading,
                            )
                        } else {
                            // PayClick does not open the sheet directly. The sheet below shows
                            // only once showPaymentSheet turns true. The button is clickable only
                            // while canPay holds.
                            AppButton(
                                text = stringResource(R.string.order_pay_action),
                                onClick = { onAction(OrderDetailAction.PayClick) },
                                enabled = uiState.canPay,
                                loading = uiState.isPaying,
                            )
                        }
                    }
                }
            }
        },
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(contentPadding),
        ) {
            // Branch order matters. The spinner shows only when loading with no order yet, so a
            // reload of an already shown order keeps the content on screen.
            when {
                uiState.isLoading && uiState.order == null -> {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }

                // Reached when there is no order and nothing is loading. A null errorMessage
                // becomes an empty string through orEmpty, and Retry asks for the order again.
                uiState.order == null -> {
                    AppErrorState(
                        message = uiState.errorMessage.orEmpty(),
                        onRetry = { onAction(OrderDetailAction.Retry) },
                        modifier = Modifier.align(Alignment.Center),
                    )
                }

                else -> {
                    // Padding is applied after verticalScroll, so it sits inside the scrolled
                    // content and scrolls along with the cards.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(AppSpacing.md),
                        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
                    ) {
                        // The same order object feeds all three cards, so they always describe one
                        // consistent snapshot of the state.
                        HeaderCard(
                            detail = uiState.order,
                            reservationSecondsLeft = uiState.reservationSecondsLeft,
                        )
                        ItemsCard(detail = uiState.order)
                        BreakdownCard(detail = uiState.order)
                    }
                }
            }
        }
    }
    // The sheets are composed after the Scaffold, so they draw over it. A swipe or scrim tap sends
    // DismissPaymentSheet. The sheet stays up as long as showPaymentSheet is true, so it closes
    // only when the state clears that flag.
    if (uiState.showPaymentSheet) {
        // A fresh sheet state is remembered each time the sheet enters composition, so it starts
        // from its initial position on every opening.
        ModalBottomSheet(
            onDismissRequest = { onAction(OrderDetailAction.DismissPaymentSheet) },
            sheetState = rememberModalBottomSheetState(),
            shape = AppShapes.bottomSheet,
        ) {
            PaymentSourceSheet(uiState = uiState, onAction = onAction)
        }
    }
    // The token produced by WalletPinBottomSheet is passed on unchanged inside PinVerified.
    // Closing the sheet without verifying sends DismissPinSheet instead.
    if (uiState.showPinSheet) {
        WalletPinBottomSheet(
            onVerified = { pinToken -> onAction(OrderDetailAction.PinVerified(pinToken)) },
            onDismiss = { onAction(OrderDetailAction.DismissPinSheet) },
        )
    }
}

/**
 * Header card showing the order number, the placed-at time, a status chip and at most one note.
 * The note is chosen in this order: paid, then cancelled, then the reservation countdown. For
 * example, an unpaid order with reservationSecondsLeft = 0 gets an expired chip and the expired
 * note in error colour. With a null countdown it gets no note, and the chip is not marked expired.
 */
@Composable
private fun HeaderCard(detail: OrderDetail, reservationSecondsLeft: Int?) {
    // Keyed on createdAt, so the timestamp is only parsed and formatted again when it changes. If
    // parsing gives null, the placed-at line is hidden.
    val placedAt = remember(detail.createdAt) {
        JalaliDateFormatter.epochMillisFromApi(detail.createdAt)
            ?.let(JalaliDateFormatter::dateTime)
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.card,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(AppSpacing.md)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.checkout_order_number),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Falls back to the numeric orderId when uniqid is blank. For example, a
                    // uniqid of only spaces with orderId 42 shows "42".
                    Text(
                        text = detail.uniqid.ifBlank { detail.orderId.toString() },
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                    if (placedAt != null) {
                        Text(
                            text = stringResource(R.string.order_placed_at, placedAt),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                // The expired flag needs both an unpaid order and a known countdown at or below
                // zero. A null countdown yields false through the elvis.
                OrderStatusChip(
                    statusPayment = detail.statusPayment,
                    expired = detail.isUnpaid && (reservationSecondsLeft?.let { it <= 0 } ?: false),
                )
            }
            when {
                // The paid check comes first, so a paid order never shows a countdown, even if
                // reservationSecondsLeft is still set.
                detail.isPaid -> {
                    Note(
                        text = stringResource(R.string.order_paid_note),
                        color = MaterialTheme.colorScheme.tertiary,
                    )
                }
                detail.isCancelled -> {
                    Note(
                        text = stringResource(R.string.order_cancelled_note),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
                // Reached only for orders that are neither paid nor cancelled. With a null
                // countdown, the when matches nothing and no note is shown.
                reservationSecondsLeft != null -> {
                    val expired = reservationSecondsLeft <= 0
                    val text = if (expired) {
                        stringResource(R.string.checkout_reservation_expired)
                    } else {
                        // Only positive counts reach formatAsTime; zero or negative counts take
                        // the expired text instead.
                        val remaining = reservationSecondsLeft.formatAsTime()
                        stringResource(R.string.checkout_reservation_remaining, remaining)
                    }
                    // The note colour follows the same expired test as the text, so error colour
                    // always pairs with the expired message.
                    val color = if (expired) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.tertiary
                    Note(text = text, color = color)
                }
            }
        }
    }
}

/**
 * Draws a small gap and then one line of labelMedium text in the given colour. The spacer is part
 * of the note, so a header with no note gets no trailing gap.
 */
@Composable
private fun Note(text: String, color: Color) {
    Spacer(modifier = Modifier.height(AppSpacing.sm))
    Text(
        text = text,
        style = MaterialTheme.typography.labelMedium,
        color = color,
    )
}

/**
 * Items card listing one row per order line. A blank product name shows the unavailable label in a
 * muted colour instead of quantity and name. A line total of zero or less shows a dash instead of
 * a price.
 */
@Composable
private fun ItemsCard(detail: OrderDetail) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.card,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(AppSpacing.md)) {
            Text(
                text = stringResource(R.string.order_detail_items),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(AppSpacing.sm))
            // An empty item list shows a placeholder text instead of an empty card body.
            if (detail.items.isEmpty()) {
                Text(
                    text = stringResource(R.string.order_detail_no_items),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            } else {
                detail.items.forEach { line ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = AppSpacing.xs),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // weight(1f) lets the name take the leftover width, so the price keeps its
                        // natural width. Long names are cut at two lines with an ellipsis.
                        Text(
                            text = if (line.productName.isBlank()) {
                                stringResource(R.string.order_item_unavailable)
                            } else {
                                stringResource(R.string.order_item_line, line.quantity, line.productName)
                            },
                            style = MaterialTheme.typography.bodySmall,
                            color = if (line.productName.isBlank()) {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            } else {
                                Color.Unspecified
                            },
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f),
                        )
                        // For example, a lineTotal of 0 shows "—" rather than a formatted zero
                        // amount.
                        Text(
                            text = if (line.lineTotal > 0) {
                                orderMoney(line.lineTotal)
                            } else {
                                "—"
                            },
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }
    }
}

/** Totals breakdown. The remaining-amount row is shown only on unpaid orders whose
 * remaining price is positive and below the payable amount. */
@Composable
private fun BreakdownCard(detail: OrderDetail) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.card,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(modifier = Modifier.padding(AppSpacing.md)) {
            // Gross is always shown. The reductions below are added only when positive.
            AppPriceRow(
                label = stringResource(R.string.order_detail_items_gross),
                value = orderMoney(detail.grossAmount),
            )
            // Reductions are passed negated to orderMoney, so a discount of 5000 is formatted from
            // -5000 and drawn in the success colour.
            if (detail.amazing > 0) {
                AppPriceRow(
                    label = stringResource(R.string.checkout_amazing),
                    value = orderMoney(-detail.amazing),
                    valueColor = AppTheme.extendedColors.success,
                )
            }
            if (detail.discount > 0) {
                AppPriceRow(
                    label = stringResource(R.string.checkout_discount),
                    value = orderMoney(-detail.discount),
                    valueColor = AppTheme.extendedColors.success,
                )
            }
            // Shipping of zero or less shows the free label in the success colour. Only positive
            // shipping is formatted as money.
            AppPriceRow(
                label = stringResource(R.string.checkout_shipping),
                value = if (detail.shipping <= 0L) {
                    stringResource(R.string.checkout_shipping_free)
                } else {
                    orderMoney(detail.shipping)
                },
                valueColor = if (detail.shipping <= 0L) {
                    AppTheme.extendedColors.success
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
            )
            Spacer(modifier = Modifier.height(AppSpacing.xs))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.checkout_payable),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                )
                // Payable comes straight from detail.amount; the card does not add up the rows
                // above it.
                Text(
                    text = orderMoney(detail.amount),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            // 1..<amount excludes the payable amount itself. For example, with amount 100000, a
            // remaining price of 40000 is shown, while 100000 or 0 are not.
            if (detail.isUnpaid &&
                detail.remainingOrderPrice in 1..<detail.amount
            ) {
                AppPriceRow(
                    label = stringResource(R.string.order_remaining),
                    value = orderMoney(detail.remainingOrderPrice),
                    valueColor = MaterialTheme.colorScheme.error,
                )
            }
        }
    }
}

/** Payment-source picker shown when "Pay" is tapped. The salavat toggle appears only
 * when the wallet has a salavat balance. */
@Composable
private fun PaymentSourceSheet(
    uiState: OrderDetailUiState,
    onAction: (OrderDetailAction) -> Unit,
) {
    // Read once here, so the salavat check below uses the wallet from the same state snapshot.
    val wallet = uiState.wallet
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(AppSpacing.md),
    ) {
        Text(
            text = stringResource(R.string.checkout_payment_method),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(AppSpacing.sm))
        // One radio row per PaymentSource entry. Because the when has no else branch, a new enum
        // entry will not compile until it gets a label here.
        PaymentSource.entries.forEach { source ->
            val selected = source == uiState.paymentSource
            val labelRes = when (source) {
                PaymentSource.WALLET -> R.string.checkout_pay_with_wallet
                PaymentSource.ZARINPAL -> R.string.checkout_pay_with_zarinpal
                PaymentSource.IDPAY -> R.string.checkout_pay_with_idpay
            }
            // The whole row is the selectable target with the radio role. This keeps the label and
            // the button as one click and accessibility element.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = selected,
                        onClick = { onAction(OrderDetailAction.PaymentSourceSelected(source)) },
                        role = Role.RadioButton,
                    )
                    .padding(vertical = AppSpacing.xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onClick is null so the row's selectable handles the tap and the RadioButton does
                // not take it separately.
                RadioButton(selected = selected, onClick = null)
                Text(
                    text = stringResource(labelRes),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // A null wallet counts as a zero balance, so the toggle is hidden both with no wallet and
        // with no positive salavat balance.
        if ((wallet?.salavatBalance ?: 0L) > 0L) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppSpacing.xs)
                    .toggleable(
                        value = uiState.useSalavat,
                        onValueChange = { onAction(OrderDetailAction.UseSalavatChanged(it)) },
                        role = Role.Switch,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.checkout_use_salavat),
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f),
                )
                // The Switch takes no click of its own; the toggleable row sends UseSalavatChanged
                // with the flipped value.
                Switch(checked = uiState.useSalavat, onCheckedChange = null)
            }
        }
        Spacer(modifier = Modifier.height(AppSpacing.md))
        // Sends ConfirmPayment with whatever source and salavat choice the state currently holds,
        // and shows progress while isPaying is true.
        AppButton(
            text = stringResource(R.string.checkout_pay_now),
            onClick = { onAction(OrderDetailAction.ConfirmPayment) },
            loading = uiState.isPaying,
        )
        Spacer(modifier = Modifier.height(AppSpacing.md))
    }
}
