/*
 * Shows one chip per opportunity role with that role's count for a city, or grey skeleton pills
 * while the stats are still null. LiveStatsBar chooses between the two. When stats are present,
 * each role in the list becomes a StatChip whose number comes from stats.countOf(role). A chip is
 * selected when its role equals selectedRole, and a tap passes that role to onRoleClick. The
 * caller owns the selection and must pass the new selectedRole back in for the highlight to move.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CityStats
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Real chips and skeleton pills share this height, so the bar keeps its height when data arrives.
 */
private val ChipHeight = 34.dp

@Composable
fun LiveStatsBar(
    stats: CityStats?,
    roles: List<OpportunityRole>,
    selectedRole: OpportunityRole?,
    onRoleClick: (OpportunityRole) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = AppSpacing.md),
) {
    // Null stats means the data is not loaded yet. The placeholder draws roles.size pills, and an
    // empty role list gives an empty row.
    if (stats == null) {
        StatsBarPlaceholder(modifier, contentPadding, count = roles.size)
        return
    }
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
    ) {
        // Keys are role names, so the names in roles must be unique, because LazyRow rejects
        // duplicate keys.
        items(roles, key = { it.name }) { role ->
            StatChip(
                role = role,
                count = stats.countOf(role),
                selected = selectedRole == role,
                onClick = { onRoleClick(role) },
            )
        }
    }
}

@Composable
private fun StatChip(
    role: OpportunityRole,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val c = role.colors()
    val label = role.label()
    // A selected chip takes its role's container and accent colours. An unselected chip falls back
    // to the neutral card fill and hairline border.
    val chipBg = if (selected) c.container else AppTheme.extendedColors.card
    val chipBorder = if (selected) c.accent else AppTheme.extendedColors.hairline
    // The clip comes before background and clickable, so the fill and the press ripple follow the
    // pill shape. Padding comes last, so it insets only the content.
    Row(
        modifier = Modifier
            .heightIn(min = ChipHeight)
            .height(ChipHeight)
            .minimumInteractiveComponentSize()
            .clip(AppShapes.pill)
            .background(chipBg)
            .border(BorderStroke(1.dp, chipBorder), AppShapes.pill)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp)
            .semantics {
                // Screen readers hear each chip as a tab and are told whether it is selected.
                this.role = Role.Tab
                this.selected = selected
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RoleDot(role = role)
        Spacer(Modifier.width(6.dp))
        Text(
            text = count.toString(),
            color = if (selected) c.label else MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = label,
            color = if (selected) c.label else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
private fun StatsBarPlaceholder(
    modifier: Modifier,
    contentPadding: PaddingValues,
    count: Int,
) {
    // The padding copies the LazyRow contentPadding, so the skeletons line up with the real chips.
    // This Row does not scroll.
    Row(
        modifier = modifier.padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        // Labels are unknown before loading, so every skeleton uses the same 96dp width.
        repeat(count) {
            SkeletonBox(
                modifier = Modifier
                    .width(96.dp)
                    .height(ChipHeight),
                shape = AppShapes.pill,
            )
        }
    }
}
