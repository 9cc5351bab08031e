/*
 * Registers the market part of the app's navigation as one nested graph that opens on the category
 * screen, with destinations for sub-categories, product lists, product detail and the full review
 * list. Each destination gets its view model through Hilt and collects that view model's state
 * flows into Compose state. It then routes each user action to one of two places: a navController
 * call for pure navigation, or the view model for anything that needs data. Category and
 * sub-category screens do not navigate on a category click directly; they wait for the view
 * model's drill-down event. Product detail and review screens start loading in an effect keyed on
 * the productId route argument.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.ui.components.snackbar.LocalSnackbarController
import ir.ralrovio.app.gazekala.ui.screens.cart.CartBadgeViewModel
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryAction
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryDrillDownEvent
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryScreen
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryViewModel
import ir.ralrovio.app.gazekala.ui.screens.category.SubCategoryScreen
import ir.ralrovio.app.gazekala.ui.screens.category.SubCategoryViewModel
import ir.ralrovio.app.gazekala.ui.screens.product_detail.AddReviewBottomSheet
import ir.ralrovio.app.gazekala.ui.screens.product_detail.AllReviewsScreen
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailAction
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailScreen
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailUiState
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailViewModel
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ReviewSubmissionState
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsRoute
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the nested graph under AppGraph.Market.route, so navigating to that graph route lands
 * first on AppRoute.MarketCategory.route.
 */
fun NavGraphBuilder.marketGraph(
    navController: NavHostController,
    settingsManager: SettingsManager,
    coroutineScope: CoroutineScope
) = navigation(
    startDestination = AppRoute.MarketCategory.route,
    route = AppGraph.Market.route
) {
    // ── Category ───────────────────────────────────────────────────────────
    composable(AppRoute.MarketCategory.route) {
        // Without an explicit owner, hiltViewModel() scopes the view model to this destination's
        // back stack entry, so it lives as long as that entry stays on the stack.
        val viewModel: CategoryViewModel = hiltViewModel()
        val state by viewModel.uiState.collectAsState()
        val resolvingId by viewModel.resolvingCategoryId.collectAsState()
        val cartBadgeViewModel: CartBadgeViewModel = hiltViewModel()
        val cartCount by cartBadgeViewModel.count.collectAsState()

        // Keying on Unit starts the collector once when the destination enters composition, so
        // recomposition does not restart it; it is cancelled when the destination leaves
        // composition.
        LaunchedEffect(Unit) {
            viewModel.drillDownEvent.collect { event ->
                when (event) {
                    is CategoryDrillDownEvent.ShowChildren ->
                        navController.navigate(
                            AppRoute.SubCategory.createRoute(
                                parentId = event.parentId,
                                parentName = event.parentName
                            )
                        )

                    is CategoryDrillDownEvent.ShowProducts ->
                        navController.navigate(
                            AppRoute.Products.createRoute(
                                categoryId = event.categoryId,
                                categoryTitle = event.categoryName
                            )
                        )
                }
            }
        }

        // Both values are read here because stringResource and CompositionLocal access are
        // composable calls and cannot run inside the onAction lambda.
        val snackbar = LocalSnackbarController.current
        val comingSoonText = stringResource(R.string.home_feature_coming_soon)

        // Actions that only move between screens are handled here. CategoryClick and the two retry
        // actions go to the view model, and it answers a category click later through
        // drillDownEvent rather than through this callback.
        CategoryScreen(
            uiState = state,
            resolvingCategoryId = resolvingId,
            cartCount = cartCount,
            onAction = { action ->
                when (action) {
                    is CategoryAction.ProductClick -> navController.navigate(
                        AppRoute.ProductDetail.createRoute(action.product.id)
                    )
                    is CategoryAction.BannerClick -> {
                        // routeFor can return null for a deeplink it does not map, and then the
                        // banner click does nothing.
                        val route = AppDeepLinks.routeFor(action.banner.deeplink)
                        if (route != null) navController.navigate(route)
                    }
                    CategoryAction.ScanClick -> navController.navigate(AppRoute.Scanner.route)
                    CategoryAction.CartClick -> navController.navigate(AppRoute.Cart.route)
                    CategoryAction.SearchClick -> navController.navigate(AppRoute.Search.route)
                    // The filter action never leaves this screen; it only shows the coming-soon
                    // snackbar.
                    CategoryAction.FilterClick -> snackbar.showMessage(comingSoonText)
                    is CategoryAction.CategoryClick,
                    CategoryAction.RetryLoadBanners,
                    CategoryAction.RetryLoadAll -> viewModel.onAction(action)
                }
            },
            onCategoryBack = { navController.popBackStack() }
        )
    }

    // ── SubCategory ────────────────────────────────────────────────────────
    composable(
        route = AppRoute.SubCategory.route,
        arguments = listOf(
            navArgument("parentId") { type = NavType.IntType },
            navArgument("parentName") { type = NavType.StringType }
        )
    ) {
        // The header title comes from viewModel.parentName rather than from the back stack
        // arguments declared above, so the view model is where those arguments are read.
        val viewModel: SubCategoryViewModel = hiltViewModel()
        val state by viewModel.uiState.collectAsState()
        val resolvingId by viewModel.resolvingCategoryId.collectAsState()

        // A ShowChildren event pushes another SubCategory entry with its own view model, so every
        // nesting level is a separate stack entry and back pops exactly one level.
        LaunchedEffect(Unit) {
            viewModel.drillDownEvent.collect { event ->
                when (event) {
                    is CategoryDrillDownEvent.ShowChildren ->
                        navController.navigate(
                            AppRoute.SubCategory.createRoute(
                                parentId = event.parentId,
                                parentName = event.parentName
                            )
                        )

                    is CategoryDrillDownEvent.ShowProducts ->
                        navController.navigate(
                            AppRoute.Products.createRoute(
                                categoryId = event.categoryId,
                                categoryTitle = event.categoryName
                            )
                        )
                }
            }
        }

        // Category clicks go to the view model, which decides between showing children and showing
        // products and reports the choice through the drill-down event collected above.
        SubCategoryScreen(
            parentName = viewModel.parentName,
            state = state,
            resolvingCategoryId = resolvingId,
            onCategoryClick = { category ->
                viewModel.onCategoryClick(
                    category
                )
            },
            onRetry = { viewModel.retry() },
            onBack = { navController.popBackStack() }
        )
    }

    // Drill-down events reach this destination through AppRoute.Products.createRoute, so that
    // function's output has to fit this pattern of two path segments after products/. Both
    // arguments are typed as strings here, unlike the integer parentId of the sub-category route.
    composable(
        "products/{categoryId}/{categoryTitle}",
        arguments = listOf(
            navArgument("categoryId") { type = NavType.StringType },
            navArgument("categoryTitle") { type = NavType.StringType }
        )
    ) {
        // ProductsRoute gets no arguments from this lambda; every way out of the product list is
        // passed in as a navigation callback.
        ProductsRoute(
            onBackClick = { navController.navigateUp() },
            onOpenSearch = { navController.navigate(AppRoute.Search.route) },
            onOpenFilter = {},
            onOpenProductDetail = { productId ->
                navController.navigate(AppRoute.ProductDetail.createRoute(productId))
            },
            onOpenCart = { navController.navigate(AppRoute.Cart.route) }
        )
    }

    composable(
        route = AppRoute.ProductDetail.route,
        arguments = listOf(navArgument("productId") { type = NavType.StringType })
    ) { backStackEntry ->
        val productId = backStackEntry.arguments?.getString("productId").orEmpty()
        // This view model belongs to the product detail entry; the review list destination below
        // creates a separate instance for its own entry.
        val viewModel: ProductDetailViewModel = hiltViewModel()
        val state by viewModel.uiState.collectAsState()
        val snackbarMessage by viewModel.snackbarMessageState.collectAsState()
        val cartQty by viewModel.cartQuantity.collectAsState()
        val isCartUpdating by viewModel.isCartUpdating.collectAsState()
        val reviewState by viewModel.reviewSubmission.collectAsState()

        // Keying on productId repeats the load whenever the argument seen by this composable
        // changes, not on every recomposition.
        LaunchedEffect(productId) {
            viewModel.onAction(ProductDetailAction.LoadProduct(productId))
        }

        // The floating cart bar is shown only when the cart holds at least one unit of this
        // product, for example a cartQty of 1 shows it and 0 hides it.
        ProductDetailScreen(
            uiState = state,
            quantity = cartQty,
            snackbarMessage = snackbarMessage,
            showFloatingBar = cartQty > 0,
            isEnabled = true,
            reviewSubmission = reviewState,
            onAction = { action ->
                when (action) {
                    // Only these three actions navigate; every other action falls through the else
                    // branch to the view model.
                    ProductDetailAction.BackClick -> navController.popBackStack()
                    ProductDetailAction.ViewCartClick -> navController.navigate(AppRoute.Cart.route)
                    is ProductDetailAction.AlternativeProductClick ->
                        navController.navigate(AppRoute.ProductDetail.createRoute(action.productId)) {
                            // launchSingleTop keeps a second copy of this destination from being
                            // pushed when the current top entry already uses the product detail
                            // route.
                            launchSingleTop = true
                        }
                    is ProductDetailAction.SeeAllReviewsClick ->
                        navController.navigate(AppRoute.AllReviews.createRoute(action.productId))
                    else -> viewModel.onAction(action)
                }
            },
            onSnackbarShown = { viewModel.onSnackbarShown() }
        )
    }


    composable(
        route = AppRoute.AllReviews.route,
        arguments = listOf(navArgument("productId") { type = NavType.StringType }),
    ) { backStackEntry ->
        val productId = backStackEntry.arguments?.getString("productId").orEmpty()
        // The title shown below comes from this entry's own view model instance. It appears only
        // when that instance's uiState is Success and is blank otherwise.
        val viewModel: ProductDetailViewModel = hiltViewModel()
        val allReviewsState by viewModel.allReviewsState.collectAsState()
        val uiState by viewModel.uiState.collectAsState()
        val reviewSubmissionState by viewModel.reviewSubmission.collectAsState()
        // With remember, the sheet flag is kept across recompositions but not saved across
        // configuration changes.
        var showAddReviewSheet by remember { mutableStateOf(false) }
        // skipPartiallyExpanded makes the sheet open straight to its fully expanded height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        LaunchedEffect(productId) {
            viewModel.onAction(ProductDetailAction.LoadAllReviews(productId))
        }

        // The screen supplies the page number, and the view model receives it unchanged in
        // LoadNextCommentsPage.
        AllReviewsScreen(
            allReviewsState = allReviewsState,
            productTitle = (uiState as? ProductDetailUiState.Success)?.product?.title.orEmpty(),
            isLoggedIn = true,
            onBack = { navController.popBackStack() },
            onWriteReview = { showAddReviewSheet = true },
            onLoadMore = { page ->
                viewModel.onAction(
                    ProductDetailAction.LoadNextCommentsPage(page)
                )
            },
        )

        // When the submission turns Success, the sheet closes and ReviewSheetDismissed is sent,
        // the same action a manual dismiss sends. Both ways of closing therefore end in the same
        // view model call.
        LaunchedEffect(reviewSubmissionState) {
            if (reviewSubmissionState is ReviewSubmissionState.Success) {
                showAddReviewSheet = false
                viewModel.onAction(ProductDetailAction.ReviewSheetDismissed)
            }
        }

        // The sheet exists in composition only while the flag is true, so setting it false in
        // either path removes it.
        if (showAddReviewSheet) {
            // onSubmit only forwards the title and body. The sheet stays open until the submission
            // state becomes Success or the user dismisses it.
            AddReviewBottomSheet(
                sheetState = sheetState,
                submissionState = reviewSubmissionState,
                onDismiss = {
                    showAddReviewSheet = false
                    viewModel.onAction(ProductDetailAction.ReviewSheetDismissed)
                },
                onSubmit = { title, body ->
                    viewModel.onAction(
                        ProductDetailAction.SubmitReview(title, body),
                    )
                },
            )
        }
    }
}
