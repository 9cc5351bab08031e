/*
 * Renders one job-network listing as a tappable Compose card that scales down slightly while
 * pressed. OpportunityCard builds the card surface and click handling, then stacks the private
 * IdentityRow, title and summary, MetaRow, SkillChipRow and FooterRow, each reading from the same
 * Opportunity. The card's clickable and its press-scale animation share one interaction source, so
 * the ripple and the scale follow the same touch. nowMillis and currentCityId are only passed
 * through to the footer, where they shape the relative time and the location label. The contact
 * button has its own callback, separate from the card's onClick.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.designsystem.appSurfaceDepth
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.util.buildLocationLabel

/** Cards show up to this many skills; the rest are summarised in an overflow chip. */
private const val MAX_VISIBLE_SKILLS = 3

/** Scale applied while the card is pressed. */
private const val PRESSED_SCALE = 0.98f

/** Fixed contact-button height. */
private val ContactButtonHeight = 36.dp

/**
 * Listing card:
 *
 *  - Identity row: avatar + display name + trust badge + role badge.
 *  - Title (1 line) + summary (2 lines).
 *  - Meta row: cooperation type · salary.
 *  - Skill chips row (first [MAX_VISIBLE_SKILLS] + overflow chip).
 *  - Hairline divider + footer: location · relative time, and — only for
 *    listings of other users with contact enabled — a small "فعال کردن
 *    تماس" button.
 */
@Composable
fun OpportunityCard(
    opportunity: Opportunity,
    nowMillis: Long,
    currentCityId: Int?,
    onClick: () -> Unit,
    onContactClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same source survives recomposition. It is handed to clickable below, which
    // makes it emit this card's press interactions.
    val interactionSource = remember { MutableInteractionSource() }
    // True only while a press is held on the card. Releasing or cancelling the press animates the
    // scale back to 1f.
    val pressed by interactionSource.collectIsPressedAsState()
    // Slight scale-down while pressed.
    val scale by animateFloatAsState(
        targetValue = if (pressed) PRESSED_SCALE else 1f,
        animationSpec = spring(dampingRatio = 1f, stiffness = 400f),
        label = "cardPressScale"
    )
    // Modifier order matters here. graphicsLayer comes first, so the whole card scales, surface
    // included. clip follows appSurfaceDepth, so only the background and ripple are cut to the
    // card shape. padding comes last, so the padded area is still inside the clickable region.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer {
                // graphicsLayer scales only the drawing, not the layout. At 0.98 the card shrinks
                // about its centre and neighbouring items in a list do not move.
                scaleX = scale
                scaleY = scale
            }
            // Card surface with the shared card shape and color.
            .appSurfaceDepth(shape = AppShapes.card)
            .clip(AppShapes.card)
            .background(AppTheme.extendedColors.card)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                role = Role.Button,
                onClickLabel = stringResource(R.string.jn_open_listing),
                onClick = onClick
            )
            .padding(AppSpacing.md)
    ) {
        IdentityRow(opportunity)

        // The gap below the identity row is sm plus 4dp. The same sum is used above the divider.
        Spacer(Modifier.height(AppSpacing.sm + 4.dp))

        Text(
            text = opportunity.title,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // A blank summary skips both the spacer and the text, so the title is not followed by an
        // empty gap.
        if (opportunity.summary.isNotBlank()) {
            Spacer(Modifier.height(AppSpacing.xs))
            Text(
                text = opportunity.summary,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }

        // MetaRow adds its own top spacer only when it draws something, so no spacing is added
        // here.
        MetaRow(opportunity)

        // The spacer sits inside the check, so a listing without skills leaves no extra gap before
        // the divider.
        if (opportunity.skills.isNotEmpty()) {
            Spacer(Modifier.height(AppSpacing.sm + 2.dp))
            SkillChipRow(skills = opportunity.skills)
        }

        Spacer(Modifier.height(AppSpacing.sm + 4.dp))
        HorizontalDivider(thickness = 1.dp, color = AppTheme.extendedColors.hairline)
        Spacer(Modifier.height(AppSpacing.sm))

        FooterRow(
            opportunity = opportunity,
            nowMillis = nowMillis,
            currentCityId = currentCityId,
            onContactClick = onContactClick
        )
    }
}

/** Avatar + display name/trust badge (start) and role badge (end). */
@Composable
private fun IdentityRow(opportunity: Opportunity) {
    // The avatar and the role badge keep their natural widths. The weighted middle row takes
    // whatever width is left between them.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        OpportunityAvatar(
            name = opportunity.owner.displayName,
            avatarUrl = opportunity.owner.avatarUrl
        )
        Spacer(Modifier.width(10.dp))
        // Name + trust badge: the badge keeps its intrinsic width next to the
        // (shrinking) name.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight with fill = false lets a long name shrink and ellipsize but never stretch.
            // The trust badge therefore sits right after the name instead of being pushed to the
            // row's end.
            Text(
                text = opportunity.owner.displayName,
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false)
            )
            // Only trust levels whose isBadgeWorthy is true get a badge. Otherwise the name stands
            // alone with no spacer.
            if (opportunity.owner.trustLevel.isBadgeWorthy) {
                Spacer(Modifier.width(4.dp))
                TrustBadge(level = opportunity.owner.trustLevel)
            }
        }
        Spacer(Modifier.width(AppSpacing.sm))
        RoleBadge(role = opportunity.role)
    }
}

/** Cooperation type · salary. Hidden entirely when both are absent. */
@Composable
private fun MetaRow(opportunity: Opportunity) {
    // coopLabel is null when cooperationType is null. salaryText is null whenever the salary's
    // text() returns null.
    val coopLabel = opportunity.cooperationType?.label()
    val salaryText = opportunity.salary.text()
    // Returning before the spacer means the composable emits nothing at all, with no gap, when
    // both values are missing.
    if (coopLabel == null && salaryText == null) return

    Spacer(Modifier.height(AppSpacing.sm))
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (coopLabel != null) {
            Text(
                text = coopLabel,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1
            )
        }
        // The separator is drawn only between two present values. With only a salary, the row
        // shows just the salary text.
        if (coopLabel != null && salaryText != null) {
            Text(
                text = "  ·  ",
                style = MaterialTheme.typography.labelMedium,
                color = AppTheme.extendedColors.textTertiary
            )
        }
        if (salaryText != null) {
            Text(
                text = salaryText,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/** First [MAX_VISIBLE_SKILLS] skills as soft pills plus an overflow count chip. */
@Composable
private fun SkillChipRow(skills: List<String>) {
    // Recomputed only when the skills list changes by equality. An equal list across
    // recompositions reuses the cached slice.
    val visible = remember(skills) { skills.take(MAX_VISIBLE_SKILLS) }
    // Counts the skills that are not shown. For example, 5 skills give 3 visible and an overflow
    // of 2, so the chip reads the count 2. With 2 skills the overflow is 0 and no chip is drawn.
    val overflow = skills.size - visible.size
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs + 2.dp)
    ) {
        visible.forEach { skill ->
            SkillChip(
                label = skill,
                // One long skill never consumes the whole row.
                modifier = Modifier.weight(1f, fill = false)
            )
        }
        if (overflow > 0) {
            // This chip has no weight, so the Row measures it at full width first. The weighted
            // skill chips then share, and may ellipsize within, the space that remains.
            SkillChip(label = stringResource(R.string.jn_more_skills, overflow))
        }
    }
}

/**
 * The pill background is applied before the padding, so the padding sits inside the pill. Each
 * label is clipped to one line with an ellipsis.
 */
@Composable
private fun SkillChip(label: String, modifier: Modifier = Modifier) {
    Text(
        text = label,
        modifier = modifier
            .background(AppTheme.extendedColors.surfaceSoft, AppShapes.pill)
            .padding(horizontal = AppSpacing.sm, vertical = 3.dp),
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Footer beneath the hairline: location · relative time, and — for other
 * users' listings with contact enabled — a small outlined contact button at
 * the end.
 */
@Composable
private fun FooterRow(
    opportunity: Opportunity,
    nowMillis: Long,
    currentCityId: Int?,
    onContactClick: () -> Unit
) {
    // An empty location label leaves only the relative time in the footer.
    val locationLabel = remember(
        opportunity.cityName,
        opportunity.districtName,
        opportunity.cityId,
        currentCityId
    ) {
        // The result is cached on the city name, district name, listing city id and selected city
        // id. Any change in these four values rebuilds the label.
        buildLocationLabel(
            cityName = opportunity.cityName,
            districtName = opportunity.districtName,
            opportunityCityId = opportunity.cityId,
            selectedCityId = currentCityId
        )
    }
    // The relative time is measured against the caller's nowMillis, so the text only changes when
    // the caller passes a new timestamp.
    val time = opportunity.effectiveDate.rememberRelativeTimeText(nowMillis)
    // An empty location yields just the time. Otherwise the footer reads "label · time", joined
    // with a middle dot.
    val footer = if (locationLabel.isEmpty()) time else "$locationLabel · $time"

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text whatever width the contact button leaves. A long footer is
        // truncated with an ellipsis instead of squeezing the button.
        Text(
            modifier = Modifier.weight(1f),
            text = footer,
            style = MaterialTheme.typography.labelSmall,
            color = AppTheme.extendedColors.textTertiary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The button appears only when the listing has contact enabled and belongs to someone
        // other than the current user.
        if (opportunity.hasContact && !opportunity.isOwnedByCurrentUser) {
            Spacer(Modifier.width(AppSpacing.sm))
            // Its clicks go to onContactClick, not the card's onClick. Because
            // minimumInteractiveComponentSize is applied first, the touch area can be larger than
            // the visible 36dp pill.
            OutlinedButton(
                onClick = onContactClick,
                // Fixed-height button; minimumInteractiveComponentSize keeps the
                // touch target accessible.
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .heightIn(min = ContactButtonHeight)
                    .height(ContactButtonHeight),
                shape = AppShapes.pill,
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurface
                ),
                border = BorderStroke(width = 1.dp, color = AppTheme.extendedColors.fieldBorder),
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp)
            ) {
                // The icon has a null content description because the text beside it already
                // labels the button for accessibility.
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.Chat,
                    contentDescription = null,
                    modifier = Modifier.size(15.dp)
                )
                // This 6dp gap, together with the 14dp horizontal content padding, sets the
                // button's width around the icon and label.
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.jn_contact_activate),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}
