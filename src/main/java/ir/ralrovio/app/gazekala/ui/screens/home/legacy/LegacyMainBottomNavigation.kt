/*
 * Draws the legacy bottom navigation bar. It has one item per BottomNavItem entry. The item whose
 * route equals currentRoute is marked selected and shows its filled icon. Tapping another item
 * reports that item's route. The cart item carries a count badge when the count is positive. When
 * isVisible is false, nothing is composed.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.legacy

import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.home.BottomNavItem
import ir.ralrovio.app.gazekala.ui.screens.home.components.CountBadge

/**
 * The legacy bottom bar: every tab, cart included, with the classic light and fill icons and the
 * cart count as a badge. Hidden while [isVisible] is false.
 */
@Composable
fun LegacyMainBottomNavigation(
    currentRoute: String,
    onTabSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    cartCount: Int = 0,
    isVisible: Boolean = true,
) {
    // Returns before NavigationBar, so a hidden bar takes no space at all.
    if (!isVisible) return
    NavigationBar(modifier = modifier) {
        // Items appear in BottomNavItem declaration order.
        BottomNavItem.entries.forEach { item ->
            val selected = currentRoute == item.route
            NavigationBarItem(
                selected = selected,
                onClick = { if (!selected) onTabSelected(item.route) },
                icon = {
                    val icon = @Composable {
                        // The selected tab swaps to its selectedIcon resource.
                        Icon(painterResource(if (selected) item.selectedIcon else item.icon), null)
                    }
                    if (item == BottomNavItem.Cart && cartCount > 0) {
                        // Only the cart item with a count above zero is wrapped in a badge; every
                        // other icon is drawn plainly.
                        BadgedBox(badge = { CountBadge(cartCount) }) { icon() }
                    } else {
                        icon()
                    }
                },
                label = { Text(stringResource(item.titleRes), maxLines = 1) },
            )
        }
    }
}
