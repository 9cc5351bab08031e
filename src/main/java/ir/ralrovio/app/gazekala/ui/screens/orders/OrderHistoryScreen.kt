/*
 * Renders the order history screen from an OrderHistoryUiState. It shows a spinner, an empty
 * state, an error state or a scrolling list of order cards. Every user input goes back to the
 * caller as an OrderHistoryAction through the single onAction callback, so the screen keeps no
 * state of its own beyond values remembered per row. Each card formats the order's creation time
 * and checks whether its payment window has closed. It then passes the payment status and that
 * expiry flag to OrderStatusChip, which turns them into a label and a colour pair.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.domain.model.OrderSummary
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.util.JalaliDateFormatter

/**
 * Stateless entry point: back, retry, continue-shopping and order taps are all only reported
 * through onAction, and the caller must produce the next uiState.
 */
@Composable
fun OrderHistoryScreen(
    uiState: OrderHistoryUiState,
    onAction: (OrderHistoryAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            AppToolbar(
                titleRes = R.string.orders_title,
                showBack = true,
                onBackClick = { onAction(OrderHistoryAction.BackClick) },
                containerColor = MaterialTheme.colorScheme.background,
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(innerPadding),
        ) {
            when (uiState) {
                // Loading and Empty are matched without `is`, so they are compared by equality,
                // while Error and Content carry data and are matched by type.
                OrderHistoryUiState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))

                OrderHistoryUiState.Empty -> {
                    AppEmptyState(
                        title = stringResource(R.string.orders_empty_title),
                        message = stringResource(R.string.orders_empty_message),
                        icon = Icons.AutoMirrored.Outlined.ReceiptLong,
                        actionLabel = stringResource(R.string.orders_empty_cta),
                        onAction = { onAction(OrderHistoryAction.ContinueShoppingClick) },
                        modifier = Modifier.align(Alignment.Center),
                    )
                }

                is OrderHistoryUiState.Error -> {
                    AppErrorState(
                        message = uiState.message,
                        onRetry = { onAction(OrderHistoryAction.Retry) },
                        modifier = Modifier.align(Alignment.Center),
                    )
                }

                is OrderHistoryUiState.Content -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(AppSpacing.md),
                        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                    ) {
                        // Keys must be unique within the list, so two orders with the same orderId
                        // would make LazyColumn throw; stable keys also keep each row's remembered
                        // values tied to its order across refreshes.
                        items(uiState.orders, key = { it.orderId }) { order ->
                            OrderRow(
                                order = order,
                                onClick = { onAction(OrderHistoryAction.OrderClick(order.orderId)) },
                            )
                        }
                    }
                    // The bar is drawn in the same Box after the list, so it overlays the top edge
                    // and the current orders stay visible while a refresh runs.
                    if (uiState.isRefreshing) {
                        LinearProgressIndicator(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .fillMaxWidth()
                                .height(2.dp),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun OrderRow(order: OrderSummary, onClick: () -> Unit) {
    // Parsed again only when createdAt changes; if epochMillisFromApi yields null, placedAt stays
    // null and the placed-at line below is skipped.
    val placedAt = remember(order.createdAt) {
        JalaliDateFormatter.epochMillisFromApi(order.createdAt)?.let { JalaliDateFormatter.dateTime(it) }
    }
    // The clock is read once, when the row first composes with this order. A window that closes
    // while the row stays on screen is not reflected until the order value changes or the row is
    // composed anew.
    val isClosed = remember(order) { order.isPaymentWindowClosed(System.currentTimeMillis()) }
    Surface(
        onClick = onClick,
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
                // A blank uniqid, empty or whitespace only, falls back to the numeric orderId.
                Text(
                    text = order.uniqid.ifBlank { order.orderId.toString() },
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                OrderStatusChip(statusPayment = order.statusPayment, expired = isClosed)
            }
            if (placedAt != null) {
                Text(
                    text = stringResource(R.string.order_placed_at, placedAt),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(Modifier.height(AppSpacing.xs))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.checkout_order_amount),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Text(
                    text = orderMoney(order.amount),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Shows the remaining amount only for an unpaid order whose window is still open and
            // which is partly paid. With amount 500000 and remainingOrderPrice 200000 the row
            // appears. With remainingOrderPrice 0, or equal to 500000 (nothing paid yet), it is
            // hidden.
            if (order.isUnpaid && !isClosed && order.remainingOrderPrice > 0 && order.remainingOrderPrice < order.amount) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(R.string.order_remaining),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(
                        text = orderMoney(order.remainingOrderPrice),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }
        }
    }
}

/**
 * Public so it can be used outside this list. The label and colours depend only on statusPayment
 * and the expired flag passed in.
 */
@Composable
fun OrderStatusChip(
    statusPayment: String,
    modifier: Modifier = Modifier,
    expired: Boolean = false,
) {
    // Matching ignores case, so "Paid" and "PAID" both count; any other string, including an empty
    // one, falls through to the unpaid label.
    val isPaid = statusPayment.equals("paid", ignoreCase = true)
    // Expiry is folded into the failure flag, so an expired order uses the error colours even when
    // its status string is not "cancelled".
    val isFailed = statusPayment.equals("cancelled", ignoreCase = true) || expired
    // Branch order sets precedence. Paid beats expired, so a paid order never shows as expired.
    // Expired is checked before cancelled, so a cancelled order whose window has closed is
    // labelled expired.
    val textRes = when {
        isPaid -> R.string.order_status_paid
        expired -> R.string.order_status_expired
        isFailed -> R.string.order_status_cancelled
        else -> R.string.order_status_unpaid
    }
    // Colours have only three outcomes, and they are decided separately from the label. Expired
    // and cancelled share the error pair, while unpaid and any unknown status share the secondary
    // pair.
    val (containerColor, textColor) = when {
        isPaid -> MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
        isFailed -> MaterialTheme.colorScheme.errorContainer to MaterialTheme.colorScheme.onErrorContainer
        else -> MaterialTheme.colorScheme.secondaryContainer to MaterialTheme.colorScheme.onSecondaryContainer
    }
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(50),
        color = containerColor,
    ) {
        // The small vertical padding keeps the chip compact enough to sit beside the order id in
        // the card's first row.
        Text(
            text = stringResource(textRes),
            style = MaterialTheme.typography.labelSmall,
            color = textColor,
            modifier = Modifier.padding(horizontal = AppSpacing.sm, vertical = 2.dp),
        )
    }
}
