/*
 * MainScreen holds the main tabs in an inner NavHost with its own controller, while the outer
 * `controller` passed in opens full-screen destinations such as the scanner, checkout and detail
 * screens. The route on top of the inner back stack sets the toolbar's title and visibility and
 * the selected item in the bottom bar. AppConfig.USE_NEW_HOME picks the new or legacy home and
 * bottom bar, and decides whether a HomeViewModel exists at all. Every tab switch goes through
 * navigateToTab, so the inner stack never holds more than Home and one other tab.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.navigation.AppRoute
import ir.ralrovio.app.gazekala.ui.screens.cart.CartBadgeViewModel
import ir.ralrovio.app.gazekala.ui.screens.cart.CartRoute
import ir.ralrovio.app.gazekala.ui.screens.home.legacy.LegacyHomeRoute
import ir.ralrovio.app.gazekala.ui.screens.home.legacy.LegacyMainBottomNavigation
import ir.ralrovio.app.gazekala.ui.screens.profile.ProfileRoute
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletAction
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletScreen
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel

@Composable
fun MainScreen(controller: NavController) {
    // The tab routes exist only in this inner controller; pushing an AppRoute needs `controller`
    // instead.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Until the inner stack has an entry, the null route falls back to Home, so the first frame
    // draws Home as selected and hides the toolbar.
    val currentRoute = navBackStackEntry?.destination?.route ?: BottomNavItem.Home.route


    // With no keys, the list is built once and kept for as long as MainScreen stays in
    // composition. Cart is not in it.
    val bottomNavItems = remember(
    ) {
        listOf(
            BottomNavItem.Home,
            BottomNavItem.Activities,
            BottomNavItem.Wallet,
            BottomNavItem.Profile
        )
    }

    // Shared cart badge count (used by the legacy bottom navigation)
    val cartBadgeViewModel: CartBadgeViewModel = hiltViewModel()
    // Recomposes MainScreen on each new count, so the legacy bar's badge and its visibility follow
    // the cart.
    val cartCount by cartBadgeViewModel.count.collectAsState()

    // Pull-in ongoing list for the Activities tab from the new Home VM.
    val homeViewModel: HomeViewModel? = if (AppConfig.USE_NEW_HOME) {
        androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel()
    } else null
    // Null whenever the flag is off, because then homeViewModel is null.
    val homeUiState = homeViewModel?.uiState?.collectAsState()?.value
    // With the flag off there is no view model, and Activities shows an empty list. Read through a
    // State, so the Activities destination built once in the NavHost shows the current list.
    val ongoing by rememberUpdatedState(homeUiState?.ongoing ?: emptyList())

    // On the Wallet route this finds BottomNavItem.Wallet and takes its title. On Cart nothing
    // matches, and the title falls back to app_name.
    val currentItem = bottomNavItems.firstOrNull { it.route == currentRoute }
    val currentTitle = currentItem?.titleRes ?: R.string.app_name
    // The toolbar shows only when the route is neither Cart nor Home, for example on Activities,
    // Wallet or Profile.
    val showToolbar = currentRoute != BottomNavItem.Cart.route &&
        currentRoute != BottomNavItem.Home.route

    // Shared by both bottom bars, HomeRoute, the cart's back action and the wallet's back action,
    // so every tab change is handled by navigateToTab.
    val onTabSelected: (String) -> Unit = { route -> navController.navigateToTab(route) }


    Scaffold(
        topBar = {
            if (showToolbar) {
                AppToolbar(
                    titleRes = currentTitle,
                    showBack = false,
                    containerColor = MaterialTheme.colorScheme.background
                )
            }
        },
        bottomBar = {
            if (AppConfig.USE_NEW_HOME) {
                // Scanning goes through the outer controller and leaves the inner tab stack
                // unchanged.
                MainBottomNavigation(
                    currentRoute = currentRoute,
                    onNavigate = onTabSelected,
                    onScanClick = {
                        controller.navigate(AppRoute.Scanner.route)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                // Hidden while the cart tab shows items
                LegacyMainBottomNavigation(
                    currentRoute,
                    onTabSelected,
                    Modifier.fillMaxWidth(),
                    cartCount,
                    currentRoute != BottomNavItem.Cart.route || cartCount <= 0
                )
            }

        }
    ) { paddingValues ->
        NavHost(
            navController = navController,
            startDestination = BottomNavItem.Home.route,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
        ) {
            // This lambda is built once and reads homeViewModel as captured when the NavHost graph
            // was created.
            composable(BottomNavItem.Home.route) {
                // The null check also smart-casts homeViewModel for the call. With the flag on it
                // is never null.
                if (AppConfig.USE_NEW_HOME && homeViewModel != null) {
                    HomeRoute(
                        viewModel = homeViewModel,
                        onNavigate = { route ->
                            controller.navigate(route) {
                                // launchSingleTop stops a second copy of the destination from
                                // being stacked when it is already on top of the outer stack.
                                launchSingleTop = true
                            }
                        },
                        onTabSelected = { item ->
                            onTabSelected(item.route)
                        },
                    )
                } else {
                    // The legacy home receives only the outer controller and does its own
                    // navigation.
                    LegacyHomeRoute(controller = controller)
                }
            }
            // `ongoing` is read through its State delegate here, so this destination recomposes
            // when the list changes without the graph being rebuilt.
            composable(BottomNavItem.Activities.route) {
                // A list keeps its first shown row in place when rows come before it: it starts
                // again when the ongoing items come, so they show at its top.
                key(ongoing.isEmpty()) {
                    // An order opens by orderId and an operation by id. A click on an appointment
                    // does nothing.
                    ActivitiesScreen(
                        ongoing = ongoing,
                        onItemClick = { item ->
                            when (item) {
                                is OngoingItem.Order ->
                                    controller.navigate(AppRoute.OrderDetail.createRoute(item.orderId))
                                is OngoingItem.Operation ->
                                    controller.navigate(AppRoute.OperationDetail.createRoute(item.id))
                                is OngoingItem.Appointment -> Unit
                            }
                        },
                        onNavigate = { route ->
                            controller.navigate(route) {
                                // Same single-top rule as the Home destination's onNavigate.
                                launchSingleTop = true
                            }
                        },
                    )
                }
            }
            // Back from the cart switches to the Home tab through navigateToTab instead of popping
            // the inner stack.
            composable(BottomNavItem.Cart.route) {
                CartRoute(
                    showBack = true,
                    onOpenMarket = {},
                    onOpenCheckout = { controller.navigate(AppRoute.Checkout.route) },
                    onOpenProduct = { id ->
                        controller.navigate(AppRoute.ProductDetail.createRoute(id))
                    },
                    onBackClick = {
                        onTabSelected(BottomNavItem.Home.route)
                    }
                )
            }

            composable(BottomNavItem.Wallet.route) {
                // Created inside the destination, so it is scoped to the Wallet back stack entry
                // and not to MainScreen.
                val walletViewModel: WalletViewModel = hiltViewModel()
                val uiState by walletViewModel.uiState.collectAsState()
                val isBalanceHidden by walletViewModel.isBalanceHidden.collectAsState()
                // Inside a NavHost destination this owner is the Wallet back stack entry. Its
                // lifecycle reaches RESUMED when the tab is shown and again when the user returns
                // from an outer screen such as ChargeWallet.
                val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
                // Refresh the wallet whenever the screen resumes
                androidx.compose.runtime.DisposableEffect(lifecycleOwner) {
                    // An observer added while the lifecycle is already resumed still receives
                    // ON_RESUME, so the first display also triggers a refresh.
                    val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
                        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                            walletViewModel.onAction(WalletAction.RefreshWallet)
                        }
                    }
                    lifecycleOwner.lifecycle.addObserver(observer)
                    // Runs on leaving composition or on an owner change, so an old observer never
                    // sends refreshes alongside a new one.
                    onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
                }


                // Navigation actions are handled here and never reach the view model.
                // TransferClick opens SendMoney with createRoute() called without arguments, and
                // any action not listed goes to walletViewModel.onAction.
                WalletScreen(
                    uiState = uiState,
                    onAction = { action ->
                        when (action) {
                            WalletAction.BackClick ->
                                onTabSelected(BottomNavItem.Home.route)
                            WalletAction.ChargeWalletClick ->
                                controller.navigate(AppRoute.ChargeWallet.route)
                            WalletAction.MyQrClick ->
                                controller.navigate(AppRoute.MyQrWallet.route)
                            WalletAction.TransferClick ->
                                controller.navigate(AppRoute.SendMoney.createRoute())
                            WalletAction.SeeAllTransactionsClick ->
                                controller.navigate(AppRoute.Transactions.route)
                            else -> walletViewModel.onAction(action)
                        }
                    },
                    showBackButton = false,
                    isBalanceHidden = isBalanceHidden
                )
            }

            // Profile, like the legacy home, gets only the outer controller.
            composable(BottomNavItem.Profile.route) {
                ProfileRoute(controller = controller)
            }
        }
    }
}

/**
 * Example: from Home, selecting Wallet and then Profile leaves the stack as Home, Profile.
 * Wallet's state is saved and comes back when Wallet is selected again, and pressing Back on
 * Profile returns to Home.
 */
private fun NavHostController.navigateToTab(route: String) {
    navigate(route) {
        // The start destination is BottomNavItem.Home.route, so popping up to it keeps Home at the
        // bottom of the stack. saveState keeps the state of the tabs it removes.
        popUpTo(graph.findStartDestination().id) {
            saveState = true
        }
        // Selecting the tab already shown does not add a duplicate entry.
        launchSingleTop = true
        // Brings back the target tab's state if an earlier popUpTo saved it. If there is none, the
        // tab starts fresh.
        restoreState = true
    }
}
