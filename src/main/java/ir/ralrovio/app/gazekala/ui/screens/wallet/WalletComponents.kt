/*
 * Provides the stateless building blocks of the wallet screens. They take values and callbacks,
 * and keep no state of their own. A balance card and a quick-actions row form the top of the
 * screen, with a daily-limit bar, section headers, an empty state and a security notice.
 * Transactions are drawn as rows whose colour follows status and direction, plain or wrapped in a
 * card, under date headers. The loading skeleton repeats the card's 180dp height and the four 52dp
 * action circles, so the layout does not jump when content arrives. Callers own every choice, such
 * as balance visibility, what each tap does, and which message the empty state carries.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.AddCard
import androidx.compose.material.icons.outlined.ArrowDownward
import androidx.compose.material.icons.outlined.ArrowUpward
import androidx.compose.material.icons.outlined.QrCode2
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.SendToMobile
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonListRow
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber

/**
 * One balance card of the wallet pager. A hidden balance shows as dots; the eye button only
 * reports the tap, the caller decides what [balanceVisible] is.
 */
@Composable
fun WalletHeroCard(
    title: String,
    balance: Long,
    currency: String,
    verified: String,
    icon: ImageVector,
    gradient: List<Color>,
    secondaryIcon: ImageVector,
    balanceVisible: Boolean,
    onToggleVisibility: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The fixed 180dp height matches the skeleton's card. Clip comes before background, so the
    // gradient takes the rounded shape.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(180.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Brush.linearGradient(gradient))
            .padding(20.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // The title's weight pushes the eye button to the end of the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(secondaryIcon, null, Modifier.size(22.dp), tint = Color.White)
            Text(
                text = title,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                color = Color.White,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
            )
            IconButton(onClick = onToggleVisibility) {
                // The icon shows the action, not the state: a visible balance shows the
                // crossed-out eye, which hides it.
                Icon(
                    if (balanceVisible) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }
        Row(verticalAlignment = Alignment.Bottom) {
            // A hidden balance is always six dots, so its length does not reveal the size of the
            // amount.
            Text(
                text = if (balanceVisible) formatGroupedNumber(balance) else "••••••",
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.ExtraBold,
                localizeDigits = true,
            )
            Text(
                text = currency,
                modifier = Modifier.padding(start = 6.dp, bottom = 4.dp),
                color = Color.White.copy(alpha = 0.85f),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The icon and text are supplied by the caller; nothing here decides what "verified"
        // means.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(16.dp), tint = Color.White.copy(alpha = 0.85f))
            Text(
                text = verified,
                modifier = Modifier.padding(start = 6.dp),
                color = Color.White.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

@Composable
fun WalletQuickActionsRow(
    onChargeClick: () -> Unit,
    onMyQrClick: () -> Unit,
    onTransferClick: () -> Unit,
    onSeeAllClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shown in the order charge, transfer, QR, transactions, which differs from the parameter
    // order. onSeeAllClick backs the transactions action.
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        QuickAction(Icons.Outlined.AddCard, stringResource(R.string.quick_action_charge), onChargeClick)
        QuickAction(Icons.Outlined.SendToMobile, stringResource(R.string.quick_action_transfer), onTransferClick)
        QuickAction(Icons.Outlined.QrCode2, stringResource(R.string.your_qr_code), onMyQrClick)
        QuickAction(Icons.Outlined.ReceiptLong, stringResource(R.string.transactions_title), onSeeAllClick)
    }
}

@Composable
private fun QuickAction(icon: ImageVector, label: String, onClick: () -> Unit) {
    // Clip comes before clickable, so the touch ripple stays inside the rounded shape.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 52dp circle matches the skeleton's action placeholders.
        Box(
            Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, null, tint = MaterialTheme.colorScheme.onPrimaryContainer)
        }
        Spacer(Modifier.height(6.dp))
        Text(label, style = MaterialTheme.typography.labelMedium)
    }
}

/** Today's charges against the daily limit, both in rial. */
@Composable
fun DailyLimitProgressCard(charged: Long, limit: Long, modifier: Modifier = Modifier) {
    Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = stringResource(R.string.daily_charge_limit),
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.Bold,
            )
            LinearProgressIndicator(
                progress = { if (limit > 0) (charged.toFloat() / limit).coerceIn(0f, 1f) else 0f },
                modifier = Modifier.fillMaxWidth(),
            )
            Text(
                text = stringResource(
                    R.string.remaining_amount,
                    formatGroupedNumber((limit - charged).coerceAtLeast(0)),
                    stringResource(R.string.currency_rial),
                ),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                localizeDigits = true,
            )
        }
    }
}

@Composable
fun WalletSectionHeader(title: String, onSeeAllClick: () -> Unit, modifier: Modifier = Modifier) {
    // The title's weight pushes the see-all button to the end.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        TextButton(onClick = onSeeAllClick) {
            Text(
                stringResource(R.string.wallet_see_all),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * The default message is resolved when the caller omits it; EmptyTransactionPlaceholder passes a
 * filter-specific one.
 */
@Composable
fun WalletEmptyState(
    message: String = stringResource(R.string.no_transactions_yet),
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Outlined.AccountBalanceWallet, null,
            Modifier.size(40.dp), tint = MaterialTheme.colorScheme.outline,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun WalletSecurityNotice(modifier: Modifier = Modifier) {
    // The outer padding comes before clip and background, so it becomes a margin outside the
    // rounded panel, while the inner padding spaces the content within it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.VerifiedUser, null, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
        Text(
            text = stringResource(R.string.wallet_security_notice),
            modifier = Modifier.padding(start = 10.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * One transaction: direction icon, title with the counterparty or description, time, and the
 * signed amount in the colour of its direction (or of its status, when not completed).
 */
@Composable
fun TransactionItem(transaction: TransactionUiModel, modifier: Modifier = Modifier) {
    // Any direction other than CREDIT is drawn as outgoing: up arrow and minus sign.
    val credit = transaction.direction == TransactionDirection.CREDIT
    // Only completed transactions take the direction's colour; pending has its own, and any other
    // status falls back to the outline colour.
    val color = when (transaction.status) {
        TransactionStatus.COMPLETED -> if (credit) WalletColors.CreditColor else WalletColors.DebitColor
        TransactionStatus.PENDING -> WalletColors.PendingColor
        else -> MaterialTheme.colorScheme.outline
    }
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The circle uses the same colour at 12% alpha, so icon and background always agree.
        Box(
            Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(color.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                if (credit) Icons.Outlined.ArrowDownward else Icons.Outlined.ArrowUpward,
                null, Modifier.size(20.dp), tint = color,
            )
        }
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(
                text = transaction.title,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The counterparty name wins when it is not blank, then a non-blank description, else
            // no detail at all.
            val detail = transaction.counterpartyName?.takeIf { it.isNotBlank() }
                ?: transaction.description.takeIf { it.isNotBlank() }
            Text(
                text = listOfNotNull(detail, transaction.time).joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                localizeDigits = true,
            )
        }
        Text(
            text = (if (credit) "+" else "−") + formatAmountPersian(transaction.amount, transaction.currency) +
                " " + currencyLabel(transaction.currency),
            color = color,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
            localizeDigits = true,
        )
    }
}

/** The wallet's placeholder while it loads: a balance card, the actions and a few rows. */
@Composable
fun WalletSkeletonLoading(modifier: Modifier = Modifier) {
    // Sizes mirror the real components, so the swap to content keeps the same layout.
    Column(modifier = modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(20.dp)) {
        SkeletonBox(Modifier.fillMaxWidth().height(180.dp), RoundedCornerShape(24.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Four circles, one for each quick action.
            repeat(4) { SkeletonBox(Modifier.size(52.dp), CircleShape) }
        }
        // Four placeholder rows stand in for the transaction list.
        repeat(4) { SkeletonListRow() }
    }
}

@Composable
internal fun TransactionItemCard(item: TransactionUiModel, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        // The 12dp padding sits inside the card, around the row.
        TransactionItem(item, Modifier.padding(12.dp))
    }
}

@Composable
internal fun TransactionDateHeader(date: String, modifier: Modifier = Modifier) {
    Text(
        text = date,
        modifier = modifier.padding(top = 8.dp, start = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
        fontWeight = FontWeight.Bold,
        localizeDigits = true,
    )
}

/** Shown in place of the list when the filter leaves no transaction. */
@Composable
internal fun EmptyTransactionPlaceholder() {
    Column {
        Spacer(Modifier.height(40.dp))
        // Replaces the default no-transactions text with the filter message, inside
        // AnimatedEntrance and below a 40dp gap.
        AnimatedEntrance { WalletEmptyState(stringResource(R.string.no_transactions_with_filter)) }
    }
}
