package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.screens.home.components.AllServicesSheet
import ir.ralrovio.app.gazekala.ui.screens.home.components.HomeDimens
import ir.ralrovio.app.gazekala.ui.screens.home.components.HomeHeader
import ir.ralrovio.app.gazekala.ui.screens.home.components.HomeSearchField
import ir.ralrovio.app.gazekala.ui.screens.home.components.OngoingSection
import ir.ralrovio.app.gazekala.ui.screens.home.components.RecommendationSection
import ir.ralrovio.app.gazekala.ui.screens.home.components.ServicesGrid
import ir.ralrovio.app.gazekala.ui.screens.home.components.WalletStrip

/**
 * Responsibilities:
 * 1. Render the Home tab content as a scrollable vertical column.
 * 2. Compose small, focused sections (header, search, wallet, services,
 *    in-progress, recommendations).
 * 3. Show the all-services bottom sheet when a service flagged
 *    [HomeServiceTarget.AllServices] is clicked.
 *
 * State ownership: this screen passes [HomeUiState] down for render but
 * keeps the opening/closing of the AllServices sheet local. All other
 * interactions bubble up to the caller through the [onAction] lambda.
 *
 * The outer container is a single LazyColumn so the whole Home tab
 * scrolls as one surface. Each section is a keyed, `contentType`-tagged
 * `item`.
 */
@Composable
fun HomeScreen(
    uiState: HomeUiState,
    onAction: (HomeAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Local UI-only state: whether the all-services sheet is shown.
    var showAllSheet by rememberSaveable { mutableStateOf(false) }

    // Read once so the emptiness check and the list passed to RecommendationSection are always the
    // same value.
    val visibleTabs = uiState.visibleRecommendationTabs

    // ── Single LazyColumn scroll container ─────────────────────────────
    LazyColumn(
        modifier              = modifier.fillMaxSize(),
        contentPadding        = PaddingValues(
            start  = 0.dp,
            top    = 8.dp,
            end    = 0.dp,
            bottom = HomeDimens.sectionGap,
        ),
    ) {
        // Fixed string keys let the lazy list keep scroll position and per-item state matched to
        // the right section when the optional sections below appear or disappear.
        item(key = "header", contentType = "header") {
            HomeHeader(
                userName             = uiState.userName,
                userAvatarUrl        = uiState.userAvatarUrl,
                isReady              = uiState.isUserReady,
                hasUnreadNotifications = uiState.hasUnreadNotifications,
                cartItemCount        = uiState.cartCount,
                onNotificationsClick = { onAction(HomeAction.NotificationsClick) },
                onCartClick          = { onAction(HomeAction.CartClick) },
            )
        }

        item(key = "search", contentType = "search") {
            // The gap lives inside each item, so it is removed together with its section and never
            // leaves a stray space.
            Spacer(Modifier.height(HomeDimens.blockGap))
            HomeSearchField(
                onClick = { onAction(HomeAction.SearchClick) },
            )
        }

        item(key = "wallet", contentType = "wallet") {
            Spacer(Modifier.height(HomeDimens.blockGap))
            WalletStrip(
                wallet               = uiState.wallet,
                hidden               = uiState.isBalanceHidden,
                onClick              = { onAction(HomeAction.WalletClick) },
                onRetry              = { onAction(HomeAction.RetryWallet) },
                onToggleVisibility   = { onAction(HomeAction.ToggleBalanceVisibility) },
                onChargeClick        = { onAction(HomeAction.ChargeWalletClick) },
            )
        }

        item(key = "services", contentType = "services") {
            Spacer(Modifier.height(24.dp))
            ServicesGrid(
                services = uiState.services,
                onServiceClick = { tile ->
                    if (tile.target == HomeServiceTarget.AllServices) {
                        // The AllServices tile opens the sheet here and never emits ServiceClick,
                        // so the caller never receives that target. The flag is saved with
                        // rememberSaveable, so an open sheet survives configuration changes.
                        showAllSheet = true
                    } else {
                        onAction(HomeAction.ServiceClick(tile))
                    }
                },
            )
        }

        // In-Progress section — only mounted when there's content (or we
        // are showing the skeleton for the first time).
        if (uiState.isOngoingLoading || uiState.ongoing.isNotEmpty()) {
            // This item is absent once loading has finished with an empty list, so an empty
            // section is never rendered.
            item(key = "ongoing", contentType = "ongoing") {
                Spacer(Modifier.height(HomeDimens.sectionGap - 8.dp))
                // The skeleton shows only while loading with no items. During a reload, existing
                // items stay visible instead of being replaced by placeholders.
                OngoingSection(
                    items               = uiState.ongoing,
                    loading             = uiState.isOngoingLoading && uiState.ongoing.isEmpty(),
                    onItemClick         = { onAction(HomeAction.OngoingClick(it)) },
                    onSeeAllClick       = { onAction(HomeAction.AllActivitiesClick) },
                )
            }
        }

        // Recommendations — one item wraps the whole tabbed section.
        if (visibleTabs.isNotEmpty()) {
            // This item is mounted only when at least one recommendation tab is visible.
            item(key = "recommendations", contentType = "recommendations") {
                Spacer(Modifier.height(HomeDimens.sectionGap - 8.dp))
                RecommendationSection(
                    tabs               = visibleTabs,
                    products           = uiState.products,
                    jobs               = uiState.jobs,
                    specialists        = uiState.specialists,
                    onSeeAllClick      = { tab -> onAction(HomeAction.SeeAllRecommendationsClick(tab)) },
                    onProductClick     = { product -> onAction(HomeAction.ProductClick(product)) },
                    onOpportunityClick = { opp -> onAction(HomeAction.OpportunityClick(opp)) },
                )
            }
        }
    }

    // ── All-services bottom sheet (UI-only owned) ──────────────────────
    if (showAllSheet) {
        // Picking a service only emits OpenRoute. The flag is cleared solely through onDismiss, so
        // the sheet stays shown until it is dismissed.
        AllServicesSheet(
            onDismiss = { showAllSheet = false },
            onServiceSelect = { route ->
                onAction(HomeAction.OpenRoute(route))
            },
        )
    }
}
