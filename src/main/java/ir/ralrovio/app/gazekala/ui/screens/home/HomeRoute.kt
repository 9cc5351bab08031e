/*
 * Connects the new home screen to its view model and to the app's navigation. UI state is
 * collected from the view model and passed to HomeScreen. Every action HomeScreen reports comes
 * back through one lambda. Actions that leave the screen become either a route string for
 * onNavigate or a tab for onTabSelected. A few "coming soon" targets show a toast instead. Only
 * screen-resume, balance-visibility and wallet-retry actions go on to the view model. A lifecycle
 * observer sends a resume action each time the host resumes.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.navigation.AppRoute

/**
 * The new home's entry: renders [HomeScreen] from [viewModel], sends ScreenResumed on every resume,
 * and turns each navigation action into an app route ([onNavigate]) or a tab switch
 * ([onTabSelected]). The rest goes to the view model.
 */
@Composable
fun HomeRoute(
    viewModel: HomeViewModel,
    onNavigate: (String) -> Unit,
    onTabSelected: (BottomNavItem) -> Unit,
) {
    // Recomposes HomeScreen whenever the view model's StateFlow emits a new state.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if the owner changes, the old observer is removed and a new
    // one is added. onDispose removes the observer so it does not outlive this composition.
    // ON_RESUME also fires on the first resume, so ScreenResumed is sent when the screen first
    // shows, not only on returns.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.onAction(HomeAction.ScreenResumed)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    HomeScreen(
        uiState = uiState,
        onAction = { action ->
            when (action) {
                // These two switch bottom tabs through onTabSelected rather than pushing a route.
                HomeAction.AllActivitiesClick -> onTabSelected(BottomNavItem.Activities)
                HomeAction.WalletClick -> onTabSelected(BottomNavItem.Wallet)
                HomeAction.ChargeWalletClick -> onNavigate(AppRoute.ChargeWallet.route)
                HomeAction.CartClick -> onNavigate(AppRoute.Cart.route)
                HomeAction.NotificationsClick -> onNavigate(AppRoute.Notifications.route)
                HomeAction.SearchClick -> onNavigate(AppRoute.Search.route)
                is HomeAction.ServiceClick -> when (val target = action.item.target) {
                    is HomeServiceTarget.Route -> onNavigate(target.route)
                    // Both the coming-soon and the all-services targets end in the same short
                    // toast here; neither navigates.
                    HomeServiceTarget.ComingSoon, HomeServiceTarget.AllServices -> Toast
                        .makeText(context, R.string.home_feature_coming_soon, Toast.LENGTH_SHORT)
                        .show()
                }
                is HomeAction.OpportunityClick ->
                    onNavigate(AppRoute.OpportunityDetail.createRoute(action.opportunityId))
                is HomeAction.ProductClick ->
                    onNavigate(AppRoute.ProductDetail.createRoute(action.productId))
                is HomeAction.SeeAllRecommendationsClick -> onNavigate(
                    when (action.tab) {
                        RecommendationTab.Products -> AppRoute.MarketCategory.route
                        // Jobs and specialists share one destination; only products go to the
                        // market category.
                        RecommendationTab.Jobs, RecommendationTab.Specialists -> AppRoute.JobNetwork.route
                    }
                )
                is HomeAction.OngoingClick -> when (val item = action.item) {
                    is OngoingItem.Order -> onNavigate(AppRoute.OrderDetail.createRoute(item.orderId))
                    is OngoingItem.Operation -> onNavigate(AppRoute.OperationDetail.createRoute(item.id))
                    is OngoingItem.Appointment -> Unit
                }
                is HomeAction.OpenRoute -> onNavigate(action.route)
                // These three are the only actions forwarded to the view model; every other action
                // is resolved here and never reaches it.
                HomeAction.ScreenResumed,
                HomeAction.ToggleBalanceVisibility,
                HomeAction.RetryWallet -> viewModel.onAction(action)
            }
        },
    )
}
