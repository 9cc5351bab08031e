/*
 * Renders the products screen from a ProductsUiState and turns every user gesture into a
 * ProductsAction passed to onAction. ProductsScreen picks the title, the body for the loading,
 * error, empty or success state, the animated cart bar and the snackbar offset. ProductsContent
 * lays out success data as a two-column grid or a single list, using scroll states owned by
 * ProductsScreen so the top bar can react to scrolling. ProductsHeader, GridItem,
 * rememberCardCallbacks and cartStateFor serve both layouts. Sort and filter sheet visibility is
 * local saveable state, and the sheets appear only while the state is Success.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppMotion
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.products.components.CardCallbacks
import ir.ralrovio.app.gazekala.ui.screens.products.components.CardCartState
import ir.ralrovio.app.gazekala.ui.screens.products.components.CleanerAlternativeCard
import ir.ralrovio.app.gazekala.ui.screens.products.components.FilteredEmptyBox
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductGridCard
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductListCard
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductsCartBar
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductsChipsRow
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductsDimens
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductsFilterSheet
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductsSkeleton
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductsSortSheet
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductsToolsRow
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductsTopBar
import ir.ralrovio.app.gazekala.ui.screens.products.components.PureOnlyToggleRow
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Reads uiState and viewMode and reports events through onAction. Locally it holds only sheet
 * visibility and the last cart summary. The default snackbarHostState is remembered, so a caller
 * that passes none still gets one stable host across recompositions.
 */
@Composable
fun ProductsScreen(
    uiState: ProductsUiState,
    viewMode: ProductsViewMode,
    onAction: (ProductsAction) -> Unit,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    val context = LocalContext.current
    // This is null for every non-success state, so the count text, cart summary, refresh bar and
    // both sheets all switch off outside Success.
    val success = uiState as? ProductsUiState.Success
    // Both scroll states are created whatever the mode, so each layout keeps its scroll position
    // across mode switches and isScrolledPast can read whichever one is active.
    val gridState = rememberLazyGridState()
    val listState = rememberLazyListState()
    // Keyed on viewMode so the derived state is rebuilt to read the right layout after a switch.
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel.
    val isScrolled by remember(viewMode) {
        derivedStateOf { isScrolledPast(viewMode, gridState, listState) }
    }
    // rememberSaveable keeps an open sheet open across configuration changes and process restore.
    var showSortSheet by rememberSaveable { mutableStateOf(false) }
    var showFilterSheet by rememberSaveable { mutableStateOf(false) }
    val defaultTitle = stringResource(R.string.products_title)
    // A blank title from the state falls back to the string resource; for example a categoryTitle
    // of "  " yields defaultTitle.
    val title = when (uiState) {
        is ProductsUiState.Success -> uiState.categoryTitle.ifBlank { defaultTitle }
        is ProductsUiState.Empty -> uiState.title.ifBlank { defaultTitle }
        is ProductsUiState.Error -> uiState.title.ifBlank { defaultTitle }
        ProductsUiState.Loading -> defaultTitle
    }
    // This is null outside Success, so the top bar gets no count; otherwise it formats the size of
    // uiState.products.
    val countText = success?.let { stringResource(R.string.products_count, it.products.size) }
    // This is non-null only when purchase is enabled and the cart holds at least one item; a
    // cartItemCount of 0 gives null and hides the bar.
    val summary = success
        ?.takeIf { it.isPurchaseEnabled && it.cartItemCount > 0 }
        ?.let { CartSummary(it.cartLineCount, it.cartItemCount, it.cartTotal) }
    // Holds the most recent non-null summary so the bar still has content to draw while its exit
    // animation runs after summary has become null.
    var lastCartSummary by remember { mutableStateOf<CartSummary?>(null) }

    // Only non-null values are stored, so a summary turning null never clears lastCartSummary.
    LaunchedEffect(summary) {
        if (summary != null) lastCartSummary = summary
    }

    val isCartVisible = summary != null
    // The bottom system navigation bar height, added to every bottom offset below so nothing sits
    // under it.
    val navigationBarsBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val cartBarSpace = ProductsDimens.cartBarHeight + 12.dp
    // Worked example: with a 24dp navigation bar the list gets 48dp of bottom padding, or 48dp
    // plus cartBarHeight plus 12dp when the cart bar shows, so the last items can scroll clear of
    // it.
    val listBottomPadding = 24.dp + navigationBarsBottom + if (isCartVisible) cartBarSpace else 0.dp
    val snackbarBottom = 8.dp + navigationBarsBottom + if (isCartVisible) cartBarSpace else 0.dp
    // Animating the offset makes the snackbar glide up or down with the cart bar instead of
    // jumping when the bar appears or leaves.
    val snackbarBottomPadding by animateDpAsState(
        targetValue = snackbarBottom,
        animationSpec = AppMotion.standard(),
        label = "snackbarBottomPadding",
    )

    // Children stack in order: the column first, then the cart bar and snackbar drawn on top of
    // it, both aligned to the bottom.
    Box(modifier = modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Column(modifier = Modifier.fillMaxSize()) {
            ProductsTopBar(
                title = title,
                countText = countText,
                isScrolled = isScrolled,
                onBackClick = { onAction(ProductsAction.BackClick) },
                onSearchClick = { onAction(ProductsAction.SearchClick) },
            )
            // weight(1f) gives the body all height left under the top bar; the refresh indicator
            // is drawn over it at the top.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                when (uiState) {
                    // The skeleton takes viewMode so its placeholder matches the layout the data
                    // will use.
                    ProductsUiState.Loading -> ProductsSkeleton(viewMode)
                    is ProductsUiState.Error -> AppErrorState(
                        message = uiState.message.asString(context),
                        onRetry = { onAction(ProductsAction.RetryClick) },
                        modifier = Modifier.align(Alignment.Center),
                    )
                    is ProductsUiState.Empty -> AppEmptyState(
                        title = stringResource(R.string.products_empty_title),
                        message = uiState.message.asString(context),
                        modifier = Modifier.align(Alignment.Center),
                    )
                    is ProductsUiState.Success -> ProductsContent(
                        success = uiState,
                        mode = viewMode,
                        gridState = gridState,
                        listState = listState,
                        bottomPadding = listBottomPadding,
                        onAction = onAction,
                        onSortClick = { showSortSheet = true },
                        onFilterClick = { showFilterSheet = true },
                    )
                }
                // While refreshing, existing content stays visible and a thin bar is overlaid
                // instead of replacing it with the skeleton.
                if (success?.isRefreshing == true) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
                        color = AppTheme.extendedColors.emerald,
                        trackColor = AppTheme.extendedColors.track,
                    )
                }
            }
        }
        // An offset of it is the bar's full height, so the bar slides in from just below its own
        // bottom edge and leaves the same way.
        AnimatedVisibility(
            visible = isCartVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(AppMotion.enter(), initialOffsetY = { it }) + fadeIn(AppMotion.enter(), initialAlpha = 0f),
            exit = slideOutVertically(AppMotion.exit(), targetOffsetY = { it }) + fadeOut(AppMotion.exit(), targetAlpha = 0f),
        ) {
            // Keep showing the last summary while the bar animates out.
            (summary ?: lastCartSummary)?.let { cartSummary ->
                ProductsCartBar(
                    itemCount = cartSummary.lineCount,
                    badgeCount = cartSummary.itemCount,
                    orderAmount = cartSummary.total,
                    onClick = { onAction(ProductsAction.CartClick) },
                    modifier = Modifier.padding(bottom = 12.dp + navigationBarsBottom).padding(horizontal = 16.dp),
                )
            }
        }
        // Declared after the cart bar so the snackbar draws above it; its padding follows the
        // animated offset.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = snackbarBottomPadding),
        )
    }

    // Choosing a sort sends ChangeSort and closes the sheet; dismissing only closes it.
    if (showSortSheet && success != null) {
        ProductsSortSheet(
            currentSort = success.sort,
            onSortSelected = {
                onAction(ProductsAction.ChangeSort(it))
                showSortSheet = false
            },
            onDismiss = { showSortSheet = false },
        )
    }
    // Chip, purity and clear actions are sent while the sheet stays open; only onDismiss closes
    // it.
    if (showFilterSheet && success != null) {
        ProductsFilterSheet(
            chips = success.availableChips,
            selectedChips = success.selectedChips,
            hasPurityData = success.hasPurityData,
            pureOnly = success.pureOnly,
            onToggleChip = { onAction(ProductsAction.ChipClick(it)) },
            onTogglePureOnly = { onAction(ProductsAction.TogglePureOnly) },
            onClearFilters = { onAction(ProductsAction.ClearFilters) },
            onDismiss = { showFilterSheet = false },
        )
    }
}

/**
 * True once the first item is fully gone or scrolled more than COLLAPSE_OFFSET_PX into; for
 * example index 0 at offset 30 gives true, offset 20 gives false.
 */
private fun isScrolledPast(
    mode: ProductsViewMode,
    grid: LazyGridState,
    list: LazyListState,
): Boolean = when (mode) {
    ProductsViewMode.GRID -> grid.firstVisibleItemIndex > 0 || grid.firstVisibleItemScrollOffset > COLLAPSE_OFFSET_PX
    ProductsViewMode.LIST -> list.firstVisibleItemIndex > 0 || list.firstVisibleItemScrollOffset > COLLAPSE_OFFSET_PX
}

/**
 * Cross-fades between the grid and the list when mode changes. Both layouts begin with a header
 * item and a "filtered_empty" item when products is empty, and key products by id.
 */
@Composable
private fun ProductsContent(
    success: ProductsUiState.Success,
    mode: ProductsViewMode,
    gridState: LazyGridState,
    listState: LazyListState,
    bottomPadding: Dp,
    onAction: (ProductsAction) -> Unit,
    onSortClick: () -> Unit,
    onFilterClick: () -> Unit,
) {
    AnimatedContent(
        targetState = mode,
        transitionSpec = {
            fadeIn(AppMotion.enter(), initialAlpha = 0f) togetherWith
                fadeOut(AppMotion.exit(), targetAlpha = 0f)
        },
        label = "ProductsViewModeAnimation",
    ) { currentMode ->
        when (currentMode) {
            ProductsViewMode.GRID -> {
                // The alternative card is dropped whenever pureOnly is on.
                val alternative = success.cleanerAlternative.takeIf { !success.pureOnly }
                // The alternative card is placed after the first few products.
                val gridProducts = if (alternative != null) {
                    success.products.take(ALTERNATIVE_AFTER)
                } else {
                    success.products
                }
                // Both product blocks share this key, and Compose requires keys to be unique
                // within one lazy grid, so product ids must not repeat.
                val gridKey: (Int, ProductUiModel) -> Any = { _, product -> product.id }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(
                        start = ProductsDimens.screenPadding,
                        top = 4.dp,
                        end = ProductsDimens.screenPadding,
                        bottom = bottomPadding,
                    ),
                    verticalArrangement = Arrangement.spacedBy(ProductsDimens.itemGap),
                    horizontalArrangement = Arrangement.spacedBy(ProductsDimens.itemGap),
                ) {
                    // The header spans the full row and bleeds out by the screen padding so its
                    // rows reach both screen edges.
                    item(key = "header", span = { GridItemSpan(maxLineSpan) }) {
                        ProductsHeader(
                            success = success,
                            mode = mode,
                            onAction = onAction,
                            onSortClick = onSortClick,
                            onFilterClick = onFilterClick,
                            modifier = Modifier.bleedHorizontal(ProductsDimens.screenPadding),
                        )
                    }
                    // Shown when Success has an empty product list; its button sends ClearFilters.
                    if (success.products.isEmpty()) {
                        item(key = "filtered_empty", span = { GridItemSpan(maxLineSpan) }) {
                            FilteredEmptyBox(
                                onClear = { onAction(ProductsAction.ClearFilters) },
                                modifier = Modifier.bleedHorizontal(ProductsDimens.screenPadding).animateItem(),
                            )
                        }
                    }
                    itemsIndexed(gridProducts, key = gridKey) { index, product ->
                        GridItem(
                            success = success,
                            item = product,
                            index = index,
                            onAction = onAction,
                            modifier = Modifier.animateItem(),
                        )
                    }
                    // The card spans both columns, and its view button opens the alternative's
                    // product through ProductClick.
                    if (alternative != null) {
                        item(key = "cleaner_alternative", span = { GridItemSpan(maxLineSpan) }) {
                            CleanerAlternativeCard(
                                alternative = alternative,
                                onViewClick = { onAction(ProductsAction.ProductClick(alternative.alternative)) },
                                modifier = Modifier.animateItem(),
                            )
                        }
                        // drop returns exactly the products that take left out, so each product
                        // appears once in the grid.
                        val remainingProducts = success.products.drop(ALTERNATIVE_AFTER)
                        itemsIndexed(remainingProducts, key = gridKey) { index, product ->
                            GridItem(
                                success = success,
                                item = product,
                                index = index,
                                onAction = onAction,
                                modifier = Modifier.animateItem(),
                            )
                        }
                    }
                }
            }

            // The list has no horizontal content padding and never shows the alternative card.
            ProductsViewMode.LIST -> {
                val listKey: (Int, ProductUiModel) -> Any = { _, product -> product.id }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = bottomPadding, top = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(ProductsDimens.itemGap),
                ) {
                    item(key = "header") {
                        ProductsHeader(
                            success = success,
                            mode = mode,
                            onAction = onAction,
                            onSortClick = onSortClick,
                            onFilterClick = onFilterClick,
                        )
                    }
                    if (success.products.isEmpty()) {
                        item(key = "filtered_empty") {
                            FilteredEmptyBox(
                                onClear = { onAction(ProductsAction.ClearFilters) },
                                modifier = Modifier.animateItem(),
                            )
                        }
                    }
                    // Each row builds remembered callbacks and its cart state from the shared
                    // Success data.
                    itemsIndexed(success.products, key = listKey) { index, product ->
                        val callbacks = rememberCardCallbacks(product, onAction)
                        ProductListCard(
                            product = product,
                            index = index,
                            cart = success.cartStateFor(product),
                            callbacks = callbacks,
                            modifier = Modifier.animateItem(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks the chips row, the tools row and the pure-only toggle. The filter button shows when there
 * are chips or purity data, matching what the filter sheet can change.
 */
@Composable
private fun ProductsHeader(
    success: ProductsUiState.Success,
    mode: ProductsViewMode,
    onAction: (ProductsAction) -> Unit,
    onSortClick: () -> Unit,
    onFilterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(bottom = 4.dp),
        verticalArrangement = Arrangement.spacedBy(ProductsDimens.itemGap),
    ) {
        // The chips row is hidden entirely when no chips are available.
        if (success.availableChips.isNotEmpty()) {
            ProductsChipsRow(
                chips = success.availableChips,
                selected = success.selectedChips,
                onChipClick = { onAction(ProductsAction.ChipClick(it)) },
            )
        }
        // View mode changes go through onAction, so the new mode arrives back as viewMode rather
        // than being held here.
        ProductsToolsRow(
            sort = success.sort,
            isShowFilterButton = success.availableChips.isNotEmpty() || success.hasPurityData,
            activeFilterCount = success.activeFilterCount,
            viewMode = mode,
            onSortClick = onSortClick,
            onFilterClick = onFilterClick,
            onViewModeChange = { onAction(ProductsAction.ChangeViewMode(it)) },
        )
        // The pure-only toggle appears only when purity data exists.
        if (success.hasPurityData) {
            PureOnlyToggleRow(
                checked = success.pureOnly,
                onToggle = { onAction(ProductsAction.TogglePureOnly) },
            )
        }
    }
}

/**
 * Binds one product to a grid card with its remembered callbacks and its own cart state.
 */
@Composable
internal fun GridItem(
    success: ProductsUiState.Success,
    item: ProductUiModel,
    index: Int,
    onAction: (ProductsAction) -> Unit,
    modifier: Modifier,
) {
    val callbacks = rememberCardCallbacks(item, onAction)
    ProductGridCard(
        product = item,
        index = index,
        cart = success.cartStateFor(item),
        callbacks = callbacks,
        modifier = modifier,
    )
}

/**
 * Remembered with item and onAction as keys, so the same CardCallbacks instance is returned while
 * both stay equal and cards are not handed fresh lambdas on each recomposition; a new item or
 * handler rebuilds all five callbacks.
 */
@Composable
internal fun rememberCardCallbacks(
    item: ProductUiModel,
    onAction: (ProductsAction) -> Unit,
): CardCallbacks = remember(item, onAction) {
    CardCallbacks(
        onClick = { onAction(ProductsAction.ProductClick(item)) },
        onAdd = { onAction(ProductsAction.AddToCartClick(item)) },
        onIncrease = { onAction(ProductsAction.IncreaseQty(item)) },
        onDecrease = { onAction(ProductsAction.DecreaseQty(item)) },
        onNotify = { onAction(ProductsAction.NotifyWhenAvailable(item)) },
    )
}

/**
 * Derives one card's cart view from screen-wide state: quantity defaults to 0 for products absent
 * from cartQuantities, and isAdding is true only for the product whose id equals
 * addingToCartProductId.
 */
internal fun ProductsUiState.Success.cartStateFor(
    product: ProductUiModel,
): CardCartState = CardCartState(
    showPurchase = isPurchaseEnabled,
    quantity = cartQuantities[product.id] ?: 0,
    isAdding = addingToCartProductId == product.id,
    isPending = pendingProductIds.contains(product.id),
)

// Widens the content by [amount] on both sides to cancel the parent's horizontal padding.
private fun Modifier.bleedHorizontal(amount: Dp): Modifier = layout { measurable, constraints ->
    val amountPx = amount.roundToPx()
    // Worked example: 16dp at density 2 gives 32px per side, so the child is measured 64px wider
    // than the parent allows.
    val extraWidth = amountPx * 2
    val placeable = measurable.measure(
        constraints.copy(minWidth = constraints.minWidth + extraWidth, maxWidth = constraints.maxWidth + extraWidth),
    )
    // The reported width stays the parent's maxWidth so siblings lay out normally, while placing
    // the child 32px to the left lets it overhang both sides equally.
    layout(constraints.maxWidth, placeable.height) {
        placeable.place(-amountPx, 0)
    }
}

/**
 * Number of grid products placed before the cleaner alternative card.
 */
private const val ALTERNATIVE_AFTER = 4
/**
 * Scroll offset in pixels within the first item beyond which the top bar counts as scrolled.
 */
private const val COLLAPSE_OFFSET_PX = 24
