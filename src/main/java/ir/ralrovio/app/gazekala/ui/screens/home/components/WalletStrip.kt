/*
 * Draws the home-screen wallet strip from a SectionState of WalletSummary. It first turns the
 * state into two display strings, the rial balance (converted through AppCurrency.fromRial) and
 * the salavat balance. Each string is null for a shimmer, a dash placeholder, a mask, or a grouped
 * number. The whole strip is one clickable surface: in the Unavailable state both its action and
 * its accessibility label switch to retry, and otherwise it calls onClick. BalanceColumn renders
 * each label with its value or shimmer, and StripButton renders the square icon actions. The
 * caller owns the hidden flag; the strip only reports toggles through onToggleVisibility.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.AppCurrency
import ir.ralrovio.app.gazekala.core.currency.currencyLabel
import ir.ralrovio.app.gazekala.ui.components.EightPointStar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.AppShimmerTheme
import ir.ralrovio.app.gazekala.ui.components.loading.ShimmerConfig
import ir.ralrovio.app.gazekala.ui.screens.home.SectionState
import ir.ralrovio.app.gazekala.ui.screens.home.WalletSummary
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber

/**
 * Replaces both balances only when hidden is true and data exists, so a dash or shimmer is never
 * masked.
 */
private const val HIDDEN_AMOUNT = "••••••"

/**
 * Shown whenever there is no Ready data and the state is not Loading, for example Unavailable.
 */
private const val PLACEHOLDER_AMOUNT = "—"

@Composable
fun WalletStrip(
    wallet: SectionState<WalletSummary>,
    hidden: Boolean,
    onClick: () -> Unit,
    onRetry: () -> Unit,
    onToggleVisibility: () -> Unit,
    // Always present, even when the wallet is unavailable.
    onChargeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AppTheme.extendedColors
    // Only the Ready state supplies data; every other state leaves it null, which drives the
    // placeholder, shimmer and toggle decisions below.
    val data = (wallet as? SectionState.Ready)?.data
    val unavailable = wallet is SectionState.Unavailable
    val loading = wallet is SectionState.Loading

    // Never 0: "—" when the balance is unknown, null (shimmer) while loading.
    val rialText = when {
        // This branch must come before the placeholder branch, otherwise a loading strip would
        // show a dash instead of a shimmer.
        loading && data == null -> null
        data == null -> PLACEHOLDER_AMOUNT
        // Hiding is checked after the data check, so the mask only ever covers a real number.
        hidden -> HIDDEN_AMOUNT
        else -> formatGroupedNumber(AppCurrency.fromRial(data.rialBalance))
    }
    // Same branch order as the rial text, but the salavat balance is formatted as-is, with no
    // currency conversion.
    val salavatText = when {
        loading && data == null -> null
        data == null -> PLACEHOLDER_AMOUNT
        hidden -> HIDDEN_AMOUNT
        else -> formatGroupedNumber(data.salavatBalance)
    }

    // The click action and onClickLabel are chosen from the same unavailable flag, so assistive
    // technology announces retry exactly when a tap retries; in the Loading state a tap still
    // calls onClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = HomeDimens.screenPadding)
            .clip(HomeDimens.heroShape)
            .background(colors.emerald)
            .clickable(
                role = Role.Button,
                onClickLabel = stringResource(
                    if (unavailable) R.string.retry else R.string.home_wallet_open
                ),
                onClick = if (unavailable) onRetry else onClick
            )
    ) {
        // Faint decorative star behind the content.
        Box(modifier = Modifier.matchParentSize()) {
            // matchParentSize keeps the star from affecting the strip's size; the 28dp offset
            // pushes it past the right edge, where the outer clip to heroShape cuts it off.
            EightPointStar(
                color = colors.gold.copy(alpha = 0.18f),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = 28.dp)
                    .size(120.dp)
            )
        }

        // The 76dp minimum height keeps the strip from collapsing whatever the columns contain.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 76.dp)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weights 1.25 and 1, the rial column takes 1.25/2.25, about 56%, of the width
            // left after the divider, spacers and buttons.
            BalanceColumn(
                label = stringResource(R.string.home_wallet_balance_label, currencyLabel()),
                value = rialText,
                valueColor = colors.onEmerald,
                shimmerColor = colors.onEmerald,
                modifier = Modifier.weight(1.25f)
            )

            // A 1dp by 32dp vertical rule at 20% alpha separating the two balances.
            Box(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .width(1.dp)
                    .height(32.dp)
                    .background(colors.onEmerald.copy(alpha = 0.20f))
            )

            BalanceColumn(
                label = stringResource(R.string.home_wallet_salavat_label),
                value = salavatText,
                valueColor = colors.goldOnEmerald,
                shimmerColor = colors.goldOnEmerald,
                modifier = Modifier.weight(1f)
            )

            Spacer(Modifier.width(8.dp))

            // Visibility toggle only exists once there is balance to hide.
            if (data != null) {
                // The icon and label name the action a tap will perform: while hidden it offers
                // Visibility and the show-balance label.
                StripButton(
                    icon = if (hidden) Icons.Outlined.Visibility else Icons.Outlined.VisibilityOff,
                    label = stringResource(
                        if (hidden) R.string.home_wallet_show_balance
                        else R.string.home_wallet_hide_balance
                    ),
                    background = colors.onEmerald.copy(alpha = 0.12f),
                    tint = colors.onEmerald,
                    onClick = onToggleVisibility
                )
                // Kept inside the if, so no extra gap appears before the charge button when the
                // toggle is absent.
                Spacer(Modifier.width(8.dp))
            }

            // Present even when data is unavailable.
            StripButton(
                icon = Icons.Rounded.Add,
                label = stringResource(R.string.home_wallet_charge),
                background = colors.gold,
                tint = colors.emerald,
                onClick = onChargeClick
            )
        }
    }
}

/**
 * Shows a single-line label at 75% alpha above either the value text or, when value is null, a
 * shimmer bar.
 */
@Composable
private fun BalanceColumn(
    label: String,
    value: String?,
    valueColor: androidx.compose.ui.graphics.Color,
    shimmerColor: androidx.compose.ui.graphics.Color,
    modifier: Modifier = Modifier
) {
    val colors = AppTheme.extendedColors
    Column(modifier = modifier) {
        Text(
            text = label,
            color = colors.onEmerald.copy(alpha = 0.75f),
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // A null value means loading; the 6dp spacer separates the shimmer bar from the label.
        if (value == null) {
            Spacer(Modifier.height(6.dp))
            // Per-column shimmer while the balance is loading.
            AppShimmerTheme(
                ShimmerConfig(shimmerColor.copy(alpha = 0.22f), shimmerColor.copy(alpha = 0.55f))
            ) {
                // An 18dp rounded bar painted in shimmerColor. The surrounding ShimmerConfig uses
                // the same color at 22% and 55% alpha and is scoped to this column only.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(18.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(shimmerColor)
                )
            }
        } else {
            // Without wrapping, a long grouped number is ellipsized on one line instead of growing
            // the strip's height.
            Text(
                text = value,
                color = valueColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.Black,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
        }
    }
}

/**
 * Renders a fixed-size rounded square that is clickable as a button and exposes label as its
 * accessibility description.
 */
@Composable
private fun StripButton(
    icon: ImageVector,
    label: String,
    background: androidx.compose.ui.graphics.Color,
    tint: androidx.compose.ui.graphics.Color,
    onClick: () -> Unit
) {
    // The clip comes before background and clickable, so both the fill and the ripple follow the
    // 12dp rounded corners.
    Box(
        modifier = Modifier
            .size(HomeDimens.walletButton)
            .clip(RoundedCornerShape(12.dp))
            .background(background)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center
    ) {
        // Given a null contentDescription because the parent Box already carries the label, so the
        // description is not announced twice.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(22.dp)
        )
    }
}
