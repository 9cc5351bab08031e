/*
 * Builds the activities tab as one lazy list: an optional block of ongoing cards, then a header
 * and a fixed set of shortcut rows. The screen holds no state and navigates nowhere itself.
 * Ongoing taps go back to the caller through onItemClick, and shortcut taps hand a route string to
 * onNavigate. ShortcutRow draws each shortcut as a tappable card, and ActivitiesSectionTitle is
 * internal so the same header style is visible across the module.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FactCheck
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.outlined.VolunteerActivism
import androidx.compose.material.icons.outlined.WorkOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.navigation.AppRoute
import ir.ralrovio.app.gazekala.ui.screens.home.components.HomeDimens
import ir.ralrovio.app.gazekala.ui.screens.home.components.IconChip
import ir.ralrovio.app.gazekala.ui.screens.home.components.OngoingCard
import ir.ralrovio.app.gazekala.ui.screens.home.components.homeCard
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * The ids double as LazyColumn keys, so they must stay distinct from each other and from the
 * literal header keys, since a duplicate key makes the list throw. Each route is the AppRoute
 * string that onNavigate later receives.
 */
private val activityShortcuts: List<ActivityShortcut> = listOf(
    ActivityShortcut("orders", R.string.activities_orders, Icons.AutoMirrored.Outlined.ReceiptLong, AppRoute.Orders.route),
    ActivityShortcut("operations", R.string.activities_operations, Icons.Outlined.VolunteerActivism, AppRoute.OperationsHub.route),
    ActivityShortcut("confirmations", R.string.activities_confirmations, Icons.AutoMirrored.Outlined.FactCheck, AppRoute.PendingConfirmations.route),
    ActivityShortcut("listings", R.string.activities_listings, Icons.Outlined.WorkOutline, AppRoute.MyOpportunities.route),
)

/**
 * Shows the ongoing items (when there are any) followed by the fixed list of
 * activity shortcuts. Every item carries a stable `key` and `contentType`.
 */
@Composable
fun ActivitiesScreen(
    ongoing: List<OngoingItem>,
    onItemClick: (OngoingItem) -> Unit,
    onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(HomeDimens.screenPadding, 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // When ongoing is empty, its header, cards and trailing gap are all skipped, so the list
        // opens directly at the history header.
        if (ongoing.isNotEmpty()) {
            item(key = "ongoing_title", contentType = "title") {
                ActivitiesSectionTitle(R.string.activities_ongoing_header)
            }
            // Keying by the item's own key keeps each card's state attached to its item when the
            // list reorders. contentType is the runtime class, so compositions are reused only
            // between items of the same subclass. The click lambda is remembered per callback and
            // item, so OngoingCard gets the same instance across recompositions unless one of
            // those changes.
            items(ongoing, key = { it.key }, contentType = { it::class }) { item ->
                val onClick = androidx.compose.runtime.remember(onItemClick, item) { { onItemClick(item) } }
                OngoingCard(item, onClick, Modifier.fillMaxWidth())
            }
            // This adds to the 10dp item spacing on both sides, so the last ongoing card sits 10 +
            // 4 + 10 = 24dp above the history header.
            item(key = "gap", contentType = "gap") { Spacer(Modifier.height(4.dp)) }
        }

        item(key = "history_title", contentType = "title") {
            ActivitiesSectionTitle(R.string.activities_history_header)
        }
        // All shortcut rows share one layout, so a constant contentType lets any row reuse
        // another's composition.
        items(activityShortcuts, key = { it.id }, contentType = { "shortcut" }) { shortcut ->
            val onClick = androidx.compose.runtime.remember(onNavigate, shortcut) { { onNavigate(shortcut.route) } }
            ShortcutRow(shortcut, onClick)
        }
    }
}

@Composable
internal fun ActivitiesSectionTitle(titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.ExtraBold,
        color = MaterialTheme.colorScheme.onSurface,
        modifier = Modifier.padding(vertical = 4.dp),
    )
}

@Composable
private fun ShortcutRow(shortcut: ActivityShortcut, onClick: () -> Unit) {
    // Padding comes after clickable, so the 12dp inset stays inside the tappable area and the
    // whole card responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .homeCard(shape = HomeDimens.buttonShape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconChip(
            imageVector = shortcut.icon,
            background = AppTheme.extendedColors.navIndicator,
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the title all the width left after the chip, the 12dp spacer and the
        // arrow, which pushes the arrow to the row's end edge.
        Text(
            text = stringResource(shortcut.titleRes),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
        )
        // The auto-mirrored arrow flips in right-to-left layouts. Its null description leaves the
        // title text as the only label for the Button-role row.
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
