/*
 * Draws a small icon, optionally followed by a text label, for the trust tiers that have a badge.
 * TrustBadge reads the private icon and labelRes extensions. Both return null for the same two
 * tiers, so nothing is drawn for those tiers.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Storefront
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.TrustLevel
import ir.ralrovio.app.gazekala.ui.components.Text

/** Compact trust-tier indicator. Renders nothing for
 * [TrustLevel.NONE]/[TrustLevel.PHONE_VERIFIED]. */
@Composable
fun TrustBadge(
    level: TrustLevel,
    modifier: Modifier = Modifier,
    showLabel: Boolean = false,
) {
    // Returning here emits nothing, and it happens before stringResource is read. If either icon
    // or labelRes is null, the whole badge is skipped.
    val icon = level.icon() ?: return
    val labelRes = level.labelRes ?: return
    val label = stringResource(labelRes)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // When the label is shown, contentDescription is null because the visible Text already
        // gives screen readers the name. Otherwise the label would be read twice.
        Icon(
            imageVector = icon,
            contentDescription = if (showLabel) null else label,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.size(14.dp),
        )
        // The 4.dp spacer is added only when the label is shown, so an icon on its own has no
        // trailing gap.
        if (showLabel) {
            Spacer(Modifier.width(4.dp))
            Text(
                text = label,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * This when is used as an expression over the enum, so it must be exhaustive. Adding a TrustLevel
 * value will not compile until it is mapped here.
 */
private fun TrustLevel.icon(): ImageVector? = when (this) {
    TrustLevel.NONE,
    TrustLevel.PHONE_VERIFIED -> null
    TrustLevel.COMMUNITY_MEMBER -> Icons.Outlined.Shield
    TrustLevel.IDENTITY_VERIFIED -> Icons.Filled.Verified
    TrustLevel.BUSINESS_VERIFIED -> Icons.Outlined.Storefront
}

/**
 * Null means the tier has no badge. The null cases should match icon(); if only one of them is
 * null, the badge disappears.
 */
private val TrustLevel.labelRes: Int?
    get() = when (this) {
        TrustLevel.NONE,
        TrustLevel.PHONE_VERIFIED -> null
        TrustLevel.COMMUNITY_MEMBER -> R.string.jn_trust_community_member
        TrustLevel.IDENTITY_VERIFIED -> R.string.jn_trust_identity_verified
        TrustLevel.BUSINESS_VERIFIED -> R.string.jn_trust_business_verified
    }
