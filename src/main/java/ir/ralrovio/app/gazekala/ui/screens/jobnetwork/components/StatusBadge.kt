/*
 * Draws a small pill-shaped badge for an opportunity status: a colored dot followed by a localized
 * label. StatusBadge looks up the label first and stops early when there is none, so a DRAFT
 * status draws nothing. It then picks a foreground and fill color pair from the theme. The
 * foreground color tints both the dot and the text, and the fill color paints the pill.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

@Composable
fun StatusBadge(
    status: OpportunityStatus,
    modifier: Modifier = Modifier,
) {
    // Statuses without a label show no badge.
    val labelRes = getLabelRes(status) ?: return
    // The first value is the foreground and the second is the fill, matching the "on X to X" order
    // that colors returns.
    val (contentColor, containerColor) = colors(status)
    Row(
        modifier = modifier
            .clip(AppShapes.pill)
            .background(containerColor)
            .padding(horizontal = AppSpacing.sm, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This 6dp circle is the status dot. A 5dp gap separates it from the label.
        Spacer(
            Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(contentColor),
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = stringResource(labelRes),
            style = MaterialTheme.typography.labelSmall,
            color = contentColor,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * A when on the enum with no else must cover every status, so adding a status will not compile
 * until it is mapped here. Only DRAFT maps to null.
 */
private fun getLabelRes(status: OpportunityStatus): Int? = when (status) {
    OpportunityStatus.DRAFT -> null
    OpportunityStatus.ACTIVE -> R.string.jn_status_active
    OpportunityStatus.PENDING_REVIEW -> R.string.jn_status_pending_review
    OpportunityStatus.REJECTED -> R.string.jn_status_rejected
    OpportunityStatus.CLOSED -> R.string.jn_status_closed
    OpportunityStatus.EXPIRED -> R.string.jn_status_expired
    OpportunityStatus.SUSPENDED -> R.string.jn_status_suspended
}

@Composable
private fun colors(status: OpportunityStatus): Pair<Color, Color> = with(AppTheme.extendedColors) {
    when (status) {
        OpportunityStatus.ACTIVE ->
            onSuccessContainer to successContainer
        OpportunityStatus.PENDING_REVIEW ->
            onWarningContainer to warningContainer
        // The else branch covers CLOSED and EXPIRED. DRAFT never reaches here, because StatusBadge
        // returns before calling colors.
        OpportunityStatus.REJECTED, OpportunityStatus.SUSPENDED ->
            MaterialTheme.colorScheme.onErrorContainer to MaterialTheme.colorScheme.errorContainer
        else ->
            MaterialTheme.colorScheme.onSurfaceVariant to surfaceSoft
    }
}
