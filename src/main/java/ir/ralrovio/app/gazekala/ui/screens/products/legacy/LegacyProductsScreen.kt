/*
 * Renders the product listing from a ProductsUiState snapshot: a scaffold with a back-and-cart
 * toolbar and a snackbar host, and a body chosen by state (spinner, error with retry, empty
 * message, or products). In the success state, products show as a one-column list or a two-column
 * grid depending on mode, under a header that reports the count and emits view-mode and filter
 * actions. Every interaction wired here is forwarded as a ProductsAction through onAction, so the
 * caller owns all state changes and must pass a new uiState or mode back in for the screen to
 * change.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.legacy

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.CartToolbarAction
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsAction
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsUiState
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewMode

/**
 * The default snackbarHostState is remembered inside this composable, so a caller that wants to
 * post messages must create the host itself and pass it in.
 */
@Composable
fun LegacyProductsScreen(
    uiState: ProductsUiState,
    mode: ProductsViewMode = ProductsViewMode.LIST,
    cartCount: Int = 0,
    onAction: (ProductsAction) -> Unit,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
) {
    // The context is read once here and used to resolve the message text in the Error and Empty
    // branches.
    val context = LocalContext.current
    val defaultTitle = stringResource(R.string.products_title)
    // The true fallback and the null below only matter outside Success, and the cards that read
    // them are drawn only in Success. A null addingToCartProductId means no card matches.
    val isPurchaseEnabled = (uiState as? ProductsUiState.Success)?.isPurchaseEnabled ?: true
    val addingToCartProductId = (uiState as? ProductsUiState.Success)?.addingToCartProductId

    // A blank state title falls back to the products_title resource. For example, a Success
    // categoryTitle of "  " shows the default title, as Loading always does.
    val title = when (uiState) {
        is ProductsUiState.Success -> uiState.categoryTitle.takeIf { it.isNotBlank() } ?: defaultTitle
        is ProductsUiState.Empty -> uiState.title.takeIf { it.isNotBlank() } ?: defaultTitle
        is ProductsUiState.Error -> uiState.title.takeIf { it.isNotBlank() } ?: defaultTitle
        ProductsUiState.Loading -> defaultTitle
    }

    // System-bar insets are applied on the scaffold itself, so the toolbar and content sit between
    // the status and navigation bars.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            AppToolbar(
                title = title,
                showBack = true,
                onBackClick = { onAction(ProductsAction.BackClick) },
                actions = {
                    CartToolbarAction(
                        count = cartCount,
                        onClick = { onAction(ProductsAction.CartClick) }
                    )
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The when covers all four states, so adding a new ProductsUiState subtype makes this
            // branch fail to compile until the subtype is handled.
            when (uiState) {
                ProductsUiState.Loading -> {
                    // The spinner is centred in the Box, which otherwise aligns its content to the
                    // top start.
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 3.dp
                    )
                }

                is ProductsUiState.Error -> {
                    // Retry only emits RetryClick. The screen stays in Error until the caller
                    // supplies a new state.
                    AppErrorState(
                        message = uiState.message.asString(context),
                        onRetry = { onAction(ProductsAction.RetryClick) },
                        modifier = Modifier.align(Alignment.Center)
                    )
                }

                is ProductsUiState.Empty -> {
                    // The empty-state title always comes from a fixed resource, while the message
                    // comes from the state.
                    AppEmptyState(
                        title = stringResource(R.string.products_empty_title),
                        message = uiState.message.asString(context),
                        modifier = Modifier.align(Alignment.Center)
                    )
                }

                is ProductsUiState.Success -> {
                    // Both layouts read the same products list, so the header count and the items
                    // always agree.
                    val products = uiState.products

                    // Changing mode animates between the list and grid layouts. The headers read
                    // the outer mode rather than currentMode, so during the transition both
                    // layouts' headers show the newly selected mode.
                    AnimatedContent(
                        targetState = mode,
                        label = "ProductsViewModeAnimation"
                    ) { currentMode ->
                        when (currentMode) {
                            // Each header callback only emits an action. Switching the layout
                            // depends on the caller feeding the new mode back in.
                            ProductsViewMode.LIST -> {
                                // Bottom content padding leaves room after the last card, and
                                // spacedBy puts gaps between cards and between the header and the
                                // first card.
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize(),
                                    contentPadding = PaddingValues(
                                        start = AppSpacing.md,
                                        end = AppSpacing.md,
                                        bottom = AppSpacing.lg
                                    ),
                                    verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)
                                ) {
                                    // The header is the first lazy item rather than a fixed bar,
                                    // so it scrolls away with the products.
                                    item {
                                        ModernHeaderSection(
                                            productsCount = products.size,
                                            currentMode = mode,
                                            onChangeMode = { onAction(ProductsAction.ChangeViewMode(it)) },
                                            onFilterClick = { onAction(ProductsAction.FilterClick) }
                                        )
                                    }

                                    // Keying by id keeps each item's composition tied to its
                                    // product when the list changes. Lazy layouts throw on
                                    // duplicate keys, so product ids must be unique within the
                                    // list.
                                    items(
                                        items = products,
                                        key = { it.id }
                                    ) { product ->
                                        ProductListCard(
                                            product = product,
                                            isPurchaseEnabled = isPurchaseEnabled,
                                            isAddingToCart = addingToCartProductId == product.id,
                                            onClick = { onAction(ProductsAction.ProductClick(product)) },
                                            onAddToCartClick = { onAction(ProductsAction.AddToCartClick(product)) }
                                        )
                                    }
                                }
                            }

                            // This branch builds the same header and cards as the list, in a
                            // two-column grid.
                            ProductsViewMode.GRID -> {
                                // With GridCells.Fixed(2), each row holds two product cards,
                                // regardless of screen width.
                                LazyVerticalGrid(
                                    columns = GridCells.Fixed(2),
                                    modifier = Modifier.fillMaxSize(),
                                    contentPadding = PaddingValues(
                                        start = AppSpacing.md,
                                        end = AppSpacing.md,
                                        bottom = AppSpacing.lg
                                    ),
                                    verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)
                                ) {
                                    // Spanning maxLineSpan makes the header fill a whole row.
                                    // Otherwise it would take one cell and push the first product
                                    // beside it.
                                    item(span = { GridItemSpan(maxLineSpan) }) {
                                        ModernHeaderSection(
                                            productsCount = products.size,
                                            currentMode = mode,
                                            onChangeMode = { onAction(ProductsAction.ChangeViewMode(it)) },
                                            onFilterClick = { onAction(ProductsAction.FilterClick) }
                                        )
                                    }

                                    // The same unique-id rule applies here, and keys are kept when
                                    // switching between list and grid.
                                    items(
                                        items = products,
                                        key = { it.id }
                                    ) { product ->
                                        ProductGridCard(
                                            product = product,
                                            isPurchaseEnabled = isPurchaseEnabled,
                                            isAddingToCart = addingToCartProductId == product.id,
                                            onClick = { onAction(ProductsAction.ProductClick(product)) },
                                            onAddToCartClick = { onAction(ProductsAction.AddToCartClick(product)) }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
