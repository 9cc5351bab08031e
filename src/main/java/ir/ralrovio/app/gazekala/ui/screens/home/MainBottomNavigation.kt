/*
 * Draws the app's bottom bar: a docked NavigationBar with two tabs on each side of an empty center
 * slot, and a scan button laid over the top center of the same Box. MainBottomNavigation lays
 * everything out and hands each tab the current route, the navigate callback and a badge count.
 * NavItem compares its item's route with currentRoute, and that one flag picks the icon, scale,
 * label weight and colors. The bar is pushed down by ScanFabLift so the button, pinned to the
 * Box's top, rises above the bar's upper edge.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.screens.home.components.CountBadge
import ir.ralrovio.app.gazekala.ui.screens.home.components.ScanFab
import ir.ralrovio.app.gazekala.ui.screens.home.components.ScanFabLift
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** Tabs on either side of the center scan FAB. */
private val LeadingItems = listOf(BottomNavItem.Home, BottomNavItem.Activities)
private val TrailingItems = listOf(BottomNavItem.Wallet, BottomNavItem.Profile)

/**
 * Only the Activities tab can show activitiesBadgeCount, and a count of zero or less shows no
 * badge, because NavItem draws one only for positive values.
 */
@Composable
fun MainBottomNavigation(
    currentRoute: String,
    onNavigate: (String) -> Unit,
    onScanClick: () -> Unit,
    modifier: Modifier = Modifier,
    activitiesBadgeCount: Int = 0,
) {
    val dockedBarShape = AppShapes.dockedBar
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding comes before shadow and clip, so the shadow and the rounded clip follow the
        // lowered bar and not the empty lift area above it.
        NavigationBar(
            modifier =
                Modifier
                    .padding(top = ScanFabLift)
                    .shadow(
                        elevation = 2.dp,
                        shape = dockedBarShape,
                        ambientColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.04f),
                        spotColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f),
                    ).clip(dockedBarShape),
            containerColor = AppTheme.extendedColors.bottomBar,
            contentColor = MaterialTheme.colorScheme.onSurface,
            tonalElevation = 0.dp,
            windowInsets = WindowInsets.navigationBars,
        ) {
            LeadingItems.forEach { item ->
                NavItem(
                    item = item,
                    currentRoute = currentRoute,
                    onNavigate = onNavigate,
                    badgeCount = if (item == BottomNavItem.Activities) activitiesBadgeCount else 0,
                )
            }
            // The weighted spacer takes a share of the row's width and leaves a gap in the middle
            // of the bar, under the scan button.
            Spacer(Modifier.weight(1f))
            // Trailing tabs never carry a badge, so their count is fixed at 0.
            TrailingItems.forEach { item ->
                NavItem(
                    item = item,
                    currentRoute = currentRoute,
                    onNavigate = onNavigate,
                    badgeCount = 0,
                )
            }
        }

        // The button is declared after the bar, so it draws on top of it. TopCenter of the Box
        // sits ScanFabLift above the bar, which lets the button overlap the bar's edge.
        ScanFab(
            onClick = onScanClick,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * NavItem takes a RowScope receiver because NavigationBarItem must be called inside the
 * NavigationBar's row.
 */
@Composable
private fun RowScope.NavItem(
    item: BottomNavItem,
    currentRoute: String,
    onNavigate: (String) -> Unit,
    badgeCount: Int,
) {
    // A tab is selected only when its route string exactly equals currentRoute.
    val selected = currentRoute == item.route
    val label = stringResource(item.titleRes)
    // A selected icon grows to 1.12 times its size, and a deselected one returns to 1. The bouncy
    // spring overshoots a little before it settles.
    val iconScale by animateFloatAsState(
        targetValue = if (selected) 1.12f else 1f,
        animationSpec =
            spring(
                dampingRatio = Spring.DampingRatioMediumBouncy,
                stiffness = Spring.StiffnessMediumLow,
            ),
        label = "nav_icon_scale",
    )

    // The key includes selected, so the lambda is rebuilt when selection changes. Without it, a
    // stale flag could block taps on a tab that is no longer active.
    val handleClick =
        remember(selected, onNavigate, item) {
            {
                // Re-tapping the active tab is a no-op: its destination is already on screen.
                if (!selected) onNavigate(item.route)
            }
        }

    NavigationBarItem(
        selected = selected,
        onClick = handleClick,
        icon = {
            val baseIcon =
                @Composable {
                    // The visible label names the tab, so the icon has no content description of
                    // its own.
                    Icon(
                        painter = painterResource(id = item.iconFor(selected)),
                        contentDescription = null,
                        modifier = Modifier.graphicsLayer {
                            // iconScale is read inside the graphicsLayer block, so the scale
                            // changes at draw time without changing the icon's layout size.
                            scaleX = iconScale
                            scaleY = iconScale
                        },
                    )
                }
            if (badgeCount > 0) {
                // The badge wraps the same icon, so the scale animation still applies when a badge
                // is shown.
                BadgedBox(badge = { CountBadge(badgeCount) }) { baseIcon() }
            } else {
                baseIcon()
            }
        },
        label = {
            Text(
                text = label,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        },
        colors =
            NavigationBarItemDefaults.colors(
                selectedIconColor = MaterialTheme.colorScheme.primary,
                selectedTextColor = MaterialTheme.colorScheme.primary,
                // No indicator pill behind the selected icon.
                indicatorColor = Color.Transparent,
                unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
    )
}
