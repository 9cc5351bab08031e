/*
 * Builds the nested navigation graph for the signed-in part of the app, which starts at home, by
 * registering one composable destination per route and wiring each screen's callbacks to the
 * shared NavHostController. Apart from home, the screens receive lambdas rather than the
 * controller. These lambdas push a route, pop the back stack, or pop up to a finished step (form,
 * checkout, scanner) with inclusive = true before showing its result. Several destinations get a
 * Hilt view model, collect its uiState as Compose state and split actions: back and navigation
 * actions are handled here, and the rest go back to the view model. Route arguments are declared
 * with types, nullability and defaults, and some destinations read them back from their back stack
 * entry.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.ui.screens.address.AddressFormRoute
import ir.ralrovio.app.gazekala.ui.screens.address.AddressListRoute
import ir.ralrovio.app.gazekala.ui.screens.barcode.BarcodeResultRoute
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignReportViewModel
import ir.ralrovio.app.gazekala.ui.screens.campaign.donate.DonateCampaignRoute
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsScreen
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel
import ir.ralrovio.app.gazekala.ui.screens.cart.CartRoute
import ir.ralrovio.app.gazekala.ui.screens.chat.SupportChatScreen
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutRoute
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.JobNetworkRoute
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.MyOpportunitiesRoute
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityDetailRoute
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityFormRoute
import ir.ralrovio.app.gazekala.ui.screens.mokebselection.MokebSelectionRoute
import ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsRoute
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailAction
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailScreen
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailViewModel
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationsHubAction
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationsHubScreen
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationsHubViewModel
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsAction
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsScreen
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsViewModel
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderDetailRoute
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderHistoryRoute
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileRoute
import ir.ralrovio.app.gazekala.ui.screens.search.SearchRoute
import ir.ralrovio.app.gazekala.ui.screens.wallet.ChargeScreen
import ir.ralrovio.app.gazekala.ui.screens.wallet.QrReceiveScreen
import ir.ralrovio.app.gazekala.ui.screens.wallet.ScannerRoute
import ir.ralrovio.app.gazekala.ui.screens.wallet.SendMoneyScreen
import ir.ralrovio.app.gazekala.ui.screens.wallet.TransactionScreen
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletAction
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletScreen
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.presentation.ZekrCounterRoute
import kotlinx.coroutines.CoroutineScope

/**
 * An extension on NavGraphBuilder, so it is called inside a NavHost builder; navController is
 * captured by the navigation lambdas below and is shared by every destination in the graph.
 */
fun NavGraphBuilder.mainGraph(
    navController: NavHostController,
    settingsManager: SettingsManager,
    coroutineScope: CoroutineScope
) {
    // Navigating to AppGraph.Main.route lands on Home, the start destination; the MokebSelection
    // leave lambda relies on this to reach home after the first login.
    navigation(
        route = AppGraph.Main.route,
        startDestination = AppRoute.Home.route
    ) {

        // Home is the only destination here that receives the controller itself, so any navigation
        // away from home happens inside MainScreen rather than in this file.
        composable(AppRoute.Home.route) {
            ir.ralrovio.app.gazekala.ui.screens.home.MainScreen(
                controller = navController
            )
        }

        composable(AppRoute.ChatAi.route) {
            SupportChatScreen(onNavigateUp = { navController.popBackStack() })
        }

        // Login pushes the whole auth graph on top without popping, so this listing stays in the
        // back stack beneath it.
        composable(AppRoute.JobNetwork.route) {
            JobNetworkRoute(
                onBackClick = { navController.popBackStack() },
                onOpenDetail = { id -> navController.navigate(AppRoute.OpportunityDetail.createRoute(id)) },
                onOpenForm = { navController.navigate(AppRoute.OpportunityForm.createRoute()) },
                onOpenMyListings = { navController.navigate(AppRoute.MyOpportunities.route) },
                onNavigateToLogin = { navController.navigate(AppGraph.Auth.route) },
            )
        }

        // opportunityId is a required string; the deep link lets an external web URI whose last
        // path segment is the id open this destination directly, with that segment filling the
        // argument. The lambda does not read the argument itself and passes only callbacks.
        composable(
            route = AppRoute.OpportunityDetail.route,
            arguments = listOf(navArgument("opportunityId") { type = NavType.StringType }),
            deepLinks = listOf(
                navDeepLink { uriPattern = "https://store.example/jobs/{opportunityId}" },
            ),
        ) {
            OpportunityDetailRoute(
                onBackClick = { navController.popBackStack() },
                onOpenEdit = { id -> navController.navigate(AppRoute.OpportunityForm.createRoute(id)) },
                onNavigateToLogin = { navController.navigate(AppGraph.Auth.route) },
            )
        }

        composable(
            route = AppRoute.OpportunityForm.route,
            arguments = listOf(
                navArgument("opportunityId") {
                    // The form route serves both entry points: JobNetwork calls createRoute() with
                    // no id, while the detail and my-listings screens pass one. Nullable with a
                    // null default lets the route resolve in both cases.
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                },
            ),
        ) {
            OpportunityFormRoute(
                onBackClick = { navController.popBackStack() },
                onOpenDetail = { id ->
                    navController.navigate(AppRoute.OpportunityDetail.createRoute(id)) {
                        // The finished form is popped before the detail is pushed, so back from
                        // the detail skips the form; e.g. list → form → detail becomes list →
                        // detail.
                        popUpTo(AppRoute.OpportunityForm.route) { inclusive = true }
                    }
                },
                onOpenMyListings = {
                    navController.navigate(AppRoute.MyOpportunities.route) {
                        // Same removal as above for the my-listings exit: list → form → my
                        // listings becomes list → my listings.
                        popUpTo(AppRoute.OpportunityForm.route) { inclusive = true }
                    }
                },
                onNavigateToLogin = { navController.navigate(AppGraph.Auth.route) },
            )
        }

        composable(AppRoute.MyOpportunities.route) {
            MyOpportunitiesRoute(
                onBackClick = { navController.popBackStack() },
                onOpenDetail = { id -> navController.navigate(AppRoute.OpportunityDetail.createRoute(id)) },
                onOpenForm = { id -> navController.navigate(AppRoute.OpportunityForm.createRoute(id)) },
            )
        }


        // The donate screen gets null as its first positional argument and a fixed title; it is
        // reached from the campaign report's contribute button.
        composable(AppRoute.CampaignDonate.route) {
            DonateCampaignRoute(
                null,
                title = "کمک به پویش",
                onBackClick = { navController.popBackStack() }
            )
        }

        // The aggregate stats button leads into the operations hub, so the operations section can
        // also be entered from the campaign report.
        composable(AppRoute.Campaign.route) {
            val viewModel: CampaignReportViewModel = hiltViewModel()
            val state by viewModel.uiState.collectAsState()
            ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignReportScreen(
                state = state,
                onBackClick = { navController.popBackStack() },
                onContributeClick = { navController.navigate(AppRoute.CampaignDonate.route) },
                onAggregateStatsClick = { navController.navigate(AppRoute.OperationsHub.route) },
            )
        }

        composable(AppRoute.CampaignMissions.route) {
            val viewModel: CampaignMissionsViewModel = hiltViewModel()
            val state by viewModel.uiState.collectAsState()
            // effects is passed uncollected, so consuming it is left to the screen.
            val effect = viewModel.effects
            CampaignMissionsScreen(
                state = state,
                effect = effect,
                onAction = { with(CampaignMissionsEventHandler) { viewModel.handle(it) } },
                onBackClick = { navController.popBackStack() },
            )
        }

        // operationId is read from the back stack entry with orEmpty(), so a missing bundle or key
        // yields an empty string instead of null, and that value still reaches the load effect.
        composable(
            route = AppRoute.OperationDetail.route,
            arguments = listOf(navArgument("operationId") { type = NavType.StringType }),
        ) { backStackEntry ->
            val operationId = backStackEntry.arguments?.getString("operationId").orEmpty()
            val viewModel: OperationDetailViewModel = hiltViewModel()
            val state by viewModel.uiState.collectAsState()
            val effect = viewModel.effect

            // Keyed on operationId, the load fires once per id, not on every recomposition. A new id
            // on the same entry loads again.
            LaunchedEffect(operationId) { operationDetailLoadEffect(viewModel, operationId) }
            // Only BackClick is handled here, by popping; every other detail action goes to the
            // view model.
            OperationDetailScreen(
                state = state,
                effect = effect,
                onAction = { action ->
                    if (action is OperationDetailAction.BackClick) navController.popBackStack()
                    else viewModel.onAction(action)
                },
            )
        }

        composable(AppRoute.OperationsHub.route) {
            val viewModel: OperationsHubViewModel = hiltViewModel()
            val state by viewModel.uiState.collectAsState()
            // The view model loads once when made; back on the hub (from an operation or the
            // confirmations) it loads the operations and the pending count again.
            var shown by rememberSaveable { mutableStateOf(false) }
            // ON_RESUME also fires on first display, so the saved flag skips that first resume and
            // reloads only on later ones. For example, the first resume sees false and just sets
            // it true, and returning from a detail sees true and sends Load. rememberSaveable
            // keeps the flag across configuration changes.
            LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                if (shown) viewModel.onAction(OperationsHubAction.Load)
                shown = true
            }
            OperationsHubScreen(
                state = state,
                onAction = { action ->
                    when (action) {
                        // BackClick and PendingConfirmationsClick are matched by equality, and
                        // OperationClick is matched by type because it carries operationId; the
                        // else branch forwards the rest, Load included, to the view model.
                        OperationsHubAction.BackClick -> navController.popBackStack()
                        is OperationsHubAction.OperationClick ->
                            navController.navigate(AppRoute.OperationDetail.createRoute(action.operationId))
                        OperationsHubAction.PendingConfirmationsClick ->
                            navController.navigate(AppRoute.PendingConfirmations.route)
                        else -> viewModel.onAction(action)
                    }
                },
            )
        }

        // Back pops to the hub, whose ON_RESUME handler then reloads the operations and the
        // pending count.
        composable(AppRoute.PendingConfirmations.route) {
            val viewModel: PendingConfirmationsViewModel = hiltViewModel()
            val state by viewModel.uiState.collectAsState()
            val effect = viewModel.effect
            PendingConfirmationsScreen(
                state = state,
                effect = effect,
                onAction = { action ->
                    if (action is PendingConfirmationsAction.BackClick) navController.popBackStack()
                    else viewModel.onAction(action)
                },
            )
        }

        composable(
            route = AppRoute.MokebSelection.route,
            arguments = listOf(
                navArgument("fromVerify") {
                    // The default false lets the route open without the argument; the ?: false
                    // below also covers a null arguments bundle.
                    type = NavType.BoolType
                    defaultValue = false
                },
                ),
        ) { backStackEntry ->
            val fromVerify = backStackEntry.arguments?.getBoolean("fromVerify") ?: false

            // Back, skip and a successful save return to whatever opened this screen; after the
            // first login nothing did (the auth graph is gone), so they go on to home instead.
            val leave: () -> Unit = {
                if (fromVerify) navController.navigate(AppGraph.Main.route) {
                    // Popping MokebSelection inclusive before entering the Main graph keeps back
                    // from home from returning to the selection screen.
                    popUpTo(AppRoute.MokebSelection.route) { inclusive = true }
                } else navController.popBackStack()
            }
            // The skip button appears only on the after-login path; all three callbacks share
            // leave, so saving, skipping and backing out end in the same place.
            MokebSelectionRoute(
                onBackClick = leave,
                onSkipClick = leave,
                onMokebSelected = leave,
                showSkip = fromVerify
            )
        }

        // This route is a string literal rather than an AppRoute, so callers must navigate with
        // exactly that text; back and a successful save both use navigateUp.
        composable("edit_profile") {
            EditProfileRoute(
                onBackClick = { navController.navigateUp() },
                onSaveSuccess = { navController.navigateUp() },
            )
        }

        // Back and opening the market both pop the cart, returning to whatever pushed it; checkout
        // and product detail are pushed on top.
        composable(AppRoute.Cart.route) {
            CartRoute(
                showBack = true,
                onBackClick = {
                    navController.popBackStack()
                },
                onOpenCheckout = {
                    navController.navigate(AppRoute.Checkout.route)
                },
                onOpenProduct = { id ->
                    navController.navigate(AppRoute.ProductDetail.createRoute(id))
                },
                onOpenMarket = {
                    navController.popBackStack()
                }
            )
        }

        composable(AppRoute.Checkout.route) {
            CheckoutRoute(
                onOrderPlaced = { orderId ->
                    navController.navigate(AppRoute.OrderDetail.createRoute(orderId)) {
                        // Checkout is popped before the order detail is pushed, so back from the
                        // new order skips checkout: cart → checkout → order detail becomes cart →
                        // order detail.
                        popUpTo(AppRoute.Checkout.route) { inclusive = true }
                    }
                },
                onManageAddresses = {
                    navController.navigate(AppRoute.Addresses.route)
                },
                onAddAddress = {
                    navController.navigate(AppRoute.AddressForm.createRoute())
                },
                onChargeWallet = {
                    navController.navigate(AppRoute.ChargeWallet.route)
                },
                onError = {
                    navController.navigate(AppRoute.Home.route) {
                        // On error the checkout is removed and Home is opened.
                        popUpTo(AppRoute.Checkout.route) { inclusive = true }
                        // This stops a second Home instance from being created when Home is
                        // already at the top after the pop.
                        launchSingleTop = true
                    }
                },
                onBackClick = {
                    navController.popBackStack()
                },
            )
        }

        composable(AppRoute.Orders.route) {
            OrderHistoryRoute(
                onBackClick = { navController.popBackStack() },
                onOpenOrder = { orderId ->
                    navController.navigate(AppRoute.OrderDetail.createRoute(orderId))
                },
                onOpenMarket = {
                    navController.navigate(AppRoute.Home.route) {
                        // Same pattern as checkout's error exit: the order history is removed and
                        // Home is opened single-top.
                        popUpTo(AppRoute.Orders.route) { inclusive = true }
                        launchSingleTop = true
                    }
                },
            )
        }

        // orderId is a LongType argument; the ?: 0L fallback covers a null arguments bundle, so
        // OrderDetailRoute always receives a Long.
        composable(
            route = AppRoute.OrderDetail.route,
            arguments = listOf(navArgument("orderId") { type = NavType.LongType }),
        ) { backStackEntry ->
            val orderId = backStackEntry.arguments?.getLong("orderId") ?: 0L
            OrderDetailRoute(
                orderId = orderId,
                onBackClick = { navController.popBackStack() },
            )
        }

        composable(AppRoute.Addresses.route) {
            AddressListRoute(
                onBackClick = { navController.popBackStack() },
                onOpenForm = { addressId ->
                    navController.navigate(AppRoute.AddressForm.createRoute(addressId))
                },
            )
        }

        composable(
            route = AppRoute.AddressForm.route,
            arguments = listOf(
                navArgument("addressId") {
                    type = NavType.IntType
                    // When the argument is absent, as on checkout's add path via createRoute(),
                    // the default -1 applies.
                    defaultValue = -1
                },
            ),
        ) { backStackEntry ->
            val rawId = backStackEntry.arguments?.getInt("addressId")
            // Any value that is not positive maps to null, so -1 gives null and 7 gives 7; the
            // form gets either null or a positive id.
            val addressId = rawId?.takeIf { it > 0 }
            AddressFormRoute(
                addressId = addressId,
                onBackClick = { navController.popBackStack() },
            )
        }

        composable(AppRoute.ZekrCounter.route) {
            // The trailing lambda is the counter's back action and moves up the graph with
            // navigateUp.
            ZekrCounterRoute {
                navController.navigateUp()
            }
        }

        composable(AppRoute.Wallet.route) {
            val walletViewModel: WalletViewModel = hiltViewModel()
            val uiState by walletViewModel.uiState.collectAsState()
            // The hidden flag is its own flow, collected apart from uiState and read through
            // .value; the screen recomposes when it changes just as with delegation.
            val isHidden = walletViewModel.isBalanceHidden.collectAsState() // مشاهده استیت پنهان‌سازی

            // Charge, transfer, QR and transactions actions navigate here; transfer uses
            // createRoute() without a code, so SendMoney's qr argument stays null. Back pops, and
            // any other wallet action goes to the view model.
            WalletScreen(
                uiState = uiState,
                isBalanceHidden = isHidden.value,
                onAction = {
                    when (it) {
                        is WalletAction.BackClick -> navController.popBackStack()
                        is WalletAction.ChargeWalletClick -> navController.navigate(AppRoute.ChargeWallet.route)
                        is WalletAction.TransferClick -> navController.navigate(AppRoute.SendMoney.createRoute())
                        is WalletAction.MyQrClick -> navController.navigate(AppRoute.MyQrWallet.route)
                        is WalletAction.SeeAllTransactionsClick -> navController.navigate(AppRoute.Transactions.route)
                        else -> walletViewModel.onAction(it)
                    }
                }
            )
        }

        // Both back and a successful payment pop, so a charge opened from checkout returns to
        // checkout, and one opened from the wallet returns to the wallet.
        composable(AppRoute.ChargeWallet.route) {
            ChargeScreen(
                onBackClick = { navController.popBackStack() },
                onPaymentSuccess = {
                    navController.popBackStack() }
            )
        }

        composable(AppRoute.MyQrWallet.route) {
            QrReceiveScreen(
                onBackClick = { navController.popBackStack() },
                onOpenScanner = { navController.navigate(AppRoute.Scanner.route) }
            )
        }

        composable(AppRoute.Scanner.route) {
            ScannerRoute(
                onBackClick = { navController.popBackStack() },
                onCodeScanned = {id->
                    navController.navigate(AppRoute.SendMoney.createRoute(id)) {
                        // The scanner is replaced by SendMoney carrying the scanned code: wallet →
                        // my QR → scanner → send money becomes wallet → my QR → send money, so
                        // back does not reopen the camera.
                        popUpTo(AppRoute.Scanner.route) { inclusive = true }
                    }
                },
                onBarcodeCodeScanned = { barcodeId ->

                    navController.navigate(AppRoute.BarcodeResult.createRoute(barcodeId)) {
                        // Same removal for product barcodes, so back from the result skips the
                        // scanner.
                        popUpTo(AppRoute.Scanner.route) { inclusive = true }
                    }
                }
            )
        }

        composable(
            route = AppRoute.BarcodeResult.route,
            arguments = listOf(
                navArgument("barcode") { type = NavType.StringType },
                ),
        ) {
            BarcodeResultRoute(
                onBackClick = { navController.popBackStack() },
                onScanAgain = {
                    navController.navigate(AppRoute.Scanner.route) {
                        // Scanning again swaps the result for a new scanner. Combined with the
                        // scanner's own inclusive pop, repeated scans keep at most one scanner or
                        // one result on the stack.
                        popUpTo(AppRoute.BarcodeResult.route) { inclusive = true }
                    }
                },
                onProductClick = { productId ->
                    navController.navigate(AppRoute.ProductDetail.createRoute(productId))
                },
            )
        }
        // The route string from a notification is passed unchanged to navigate, so it must name a
        // destination registered in this host.
        composable(AppRoute.Notifications.route) {
            NotificationsRoute(
                onBackClick = { navController.popBackStack() },
                onNavigateFromDeepLink = { route ->
                    navController.navigate(route)
                },
            )
        }

        // A product from the results is pushed on top, so back returns to the search.
        composable(AppRoute.Search.route) {
            SearchRoute(
                onBackClick = { navController.popBackStack() },
                onProductClick = { productId ->
                    navController.navigate(AppRoute.ProductDetail.createRoute(productId))
                },
            )
        }

        composable(
            route = AppRoute.SendMoney.route,
            arguments = listOf(navArgument("qr") {
                type = NavType.StringType
                // qr is nullable with a null default because the wallet's transfer opens this
                // screen without a code, while the scanner passes one; back and success both pop.
                nullable = true
                defaultValue = null
            })
        ) {
            SendMoneyScreen(
                onBackClick = { navController.popBackStack() },
                onSuccess = { navController.popBackStack() },
            )
        }

        composable(AppRoute.Transactions.route) {
            // hiltViewModel() here is scoped to this back stack entry, so this is a separate
            // WalletViewModel instance from the wallet screen's, not shared state.
            val viewModel: WalletViewModel = hiltViewModel()
            val uiState by viewModel.uiState.collectAsState()
            val selectedFilter by viewModel.selectedFilter.collectAsState()

            TransactionScreen(
                uiState = uiState,
                filter = selectedFilter,
                onAction = {
                    if (it is WalletAction.BackClick) {
                        // Only back is handled here; filter changes and all other actions go to
                        // this screen's view model.
                        navController.popBackStack()
                    } else {
                        viewModel.onAction(it)
                    }
                }
            )
        }

    }

}
