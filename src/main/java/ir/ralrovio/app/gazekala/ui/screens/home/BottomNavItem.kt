/*
 * Defines five bottom navigation tabs. Each tab fixes a route string, a title string resource, and
 * drawable resources for its unselected and selected states. Callers get a tab's drawable through
 * iconFor, which reads only the modern pair of drawables. The light and fill drawables stay stored
 * on each entry, but that method never picks them.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.ralrovio.app.gazekala.R

enum class BottomNavItem(
    val route: String,
    @StringRes val titleRes: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val modernIcon: Int = icon,
    @DrawableRes val modernSelectedIcon: Int = selectedIcon,
) {
    Home(
        route = "home",
        titleRes = R.string.nav_home,
        icon = R.drawable.house_light,
        selectedIcon = R.drawable.house_fill,
        modernIcon = R.drawable.ic_nav_home,
        modernSelectedIcon = R.drawable.ic_nav_home_selected,
    ),
    Activities(
        route = "activities",
        titleRes = R.string.nav_activities,
        icon = R.drawable.clipboard_check_light,
        selectedIcon = R.drawable.clipboard_check_fill,
        modernIcon = R.drawable.ic_nav_activities,
        modernSelectedIcon = R.drawable.ic_nav_activities_selected,
    ),
    /**
     * Cart passes no modern drawables, so its modern pair falls back to shopping_cart_light and
     * shopping_cart_fill. iconFor then returns those.
     */
    Cart(
        route = "cart",
        titleRes = R.string.nav_cart,
        icon = R.drawable.shopping_cart_light,
        selectedIcon = R.drawable.shopping_cart_fill,
    ),
    Wallet(
        route = "wallet",
        titleRes = R.string.nav_wallet,
        icon = R.drawable.wallet_light,
        selectedIcon = R.drawable.wallet_fill,
        modernIcon = R.drawable.ic_nav_wallet,
        modernSelectedIcon = R.drawable.ic_nav_wallet_selected,
    ),
    Profile(
        route = "profile",
        titleRes = R.string.nav_profile,
        icon = R.drawable.user_light,
        selectedIcon = R.drawable.user_fill,
        modernIcon = R.drawable.ic_nav_profile,
        modernSelectedIcon = R.drawable.ic_nav_profile_selected,
    );

    /**
     * For example, Home returns ic_nav_home_selected when selected is true and ic_nav_home when it
     * is false.
     */
    @DrawableRes
    fun iconFor(selected: Boolean): Int = if (selected) modernSelectedIcon else modernIcon
}
