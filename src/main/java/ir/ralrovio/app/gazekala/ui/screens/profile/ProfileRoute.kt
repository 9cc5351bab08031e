/*
 * Connects ProfileViewModel state to ProfileScreen, and turns each screen action into either a
 * navigation call or a view-model method. It collects the theme flag and the profile as Compose
 * state, and derives the shown name and contact from the profile. It requests the profile once
 * when the route first enters composition. Logout clears the view model's session before
 * navigating to the auth graph with the whole back stack removed.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.navigation.AppRoute
import ir.ralrovio.app.gazekala.util.fullNameOf

/* -------------------------------------------------------------------------
 * مسیر پروفایل
 * ------------------------------------------------------------------------- */
@Composable
fun ProfileRoute(
    controller: NavController,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    val isDark     by viewModel.isDarkTheme.collectAsState()
    val profile by viewModel.profile.collectAsState()
    // While the profile is still null, this yields an empty string rather than null, so the next
    // line can show the guest name instead.
    val fullName = profile?.let { fullNameOf(it.name, it.family) }.orEmpty()
    val display  = fullName.ifEmpty { stringResource(R.string.home_guest_name) }
    // Contact stays empty until a profile with a mobile value arrives.
    val contact  = profile?.mobile.orEmpty()

    // Keyed on Unit, so the fetch runs once per entry into composition rather than on each
    // recomposition caused by the collected flows.
    LaunchedEffect(Unit) {
        viewModel.getProfile()
    }

    val photo = profile?.avatar

    /* ===== ترکیب صفحهٔ پروفایل ===== */
    ProfileScreen(
        displayName      = display,
        contact          = contact,
        avatar           = photo,
        showBackButton   = true,
        onBack           = { controller.popBackStack() },
        isDarkTheme      = isDark,
        onEditProfile    = { controller.navigate("edit_profile") },
        onLanguageChanged    = viewModel::changeLanguage,
        onToggleNotifications = { },
        onGoOrders       = { controller.navigate(AppRoute.Orders.route) },
        onGoAddresses    = { controller.navigate(AppRoute.Addresses.route) },
        onGoMokebs       = { controller.navigate(AppRoute.MokebSelection.createRoute()) },
        onGoZekrCounter      = { controller.navigate("zekr_counter") },
        onGoSupport      = { controller.navigate(AppRoute.ChatAi.route) },
        onLogout         = {
            viewModel.logout()
            controller.navigate("auth_graph") {
                popUpTo(0) { inclusive = true }   // پاک‌کردن تمام بک‌استک
                // Avoids stacking a second auth_graph copy if it is already on top.
                launchSingleTop = true
            }
        },
        onToggleTheme    = viewModel::changeTheme,
    )
}
