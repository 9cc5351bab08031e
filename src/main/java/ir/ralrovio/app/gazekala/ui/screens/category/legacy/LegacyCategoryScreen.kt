/*
 * Renders a category screen as a Scaffold with a back toolbar, whose body switches on
 * CategoryUiState between a skeleton, an error panel with a retry button, and a scrolling success
 * grid. The success grid is a three-column lazy grid. It opens with a full-width banner header and
 * the category cards, then shows three horizontal product sections with up to two optional banners
 * between them. Every tap is turned into a CategoryAction and passed to the single onAction
 * callback. Callbacks are wrapped in remember keyed on onAction, so children keep the same lambda
 * instances until the callback changes.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.legacy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.DynamicHorizontalProductSection
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryAction
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryCard
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryScreenSkeleton
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryUiState
import ir.ralrovio.app.gazekala.ui.screens.home.HomeBannerSection
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner

/**
 * Shows the screen for the given state; resolvingCategoryId picks the one category card drawn as
 * loading, and null leaves every card in its normal state.
 */
@Composable
fun LegacyCategoryScreen(
    uiState: CategoryUiState,
    onAction: (CategoryAction) -> Unit,
    onCategoryBack: () -> Unit,
    modifier: Modifier = Modifier,
    resolvingCategoryId: Int? = null,
) {
    // Insets are applied by the content; the grid adds the toolbar height to its contentPadding.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        topBar = {
            AppToolbar(
                title = stringResource(R.string.categories),
                modifier = Modifier.fillMaxWidth(),
                showBack = true,
                onBackClick = onCategoryBack,
            )
        },
    ) { innerPadding ->
        // Safe drawing insets for the loading and error states.
        val safeVertical = WindowInsets.safeDrawing.asPaddingValues()
        // Loading and error fill the screen and pad themselves by the safe-drawing insets, while
        // the success grid works out its own top and bottom padding.
        when (uiState) {
            is CategoryUiState.Loading -> CategoryScreenSkeleton(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(safeVertical),
            )

            is CategoryUiState.Error -> {
                // The Box is aligned TopStart, but the inner Column aligns itself to Center, so
                // the message and button sit in the middle of the padded area.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                        .padding(safeVertical),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = uiState.message,
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // This retry asks for a full reload (RetryLoadAll), unlike the banner
                        // section's retry, which only reloads banners.
                        Button(onClick = remember(onAction) { { onAction(CategoryAction.RetryLoadAll) } }) {
                            Text(stringResource(R.string.retry))
                        }
                    }
                }
            }

            is CategoryUiState.Success -> LegacyCategorySuccessContent(
                success = uiState,
                onAction = onAction,
                resolvingCategoryId = resolvingCategoryId,
            )
        }
    }
}

/**
 * Builds the scrolling grid for a loaded state; banner loading and banner errors are handled
 * inside the header, so the rest of the grid stays visible meanwhile.
 */
@Composable
private fun LegacyCategorySuccessContent(
    success: CategoryUiState.Success,
    onAction: (CategoryAction) -> Unit,
    resolvingCategoryId: Int?,
) {
    // Remembered per onAction so the header and product sections receive stable callbacks across
    // recompositions.
    val onRetry = remember(onAction) { { onAction(CategoryAction.RetryLoadBanners) } }
    val onBanner = remember(onAction) { { b: HomeBanner -> onAction(CategoryAction.BannerClick(b)) } }
    val onProduct = remember(onAction) { { p: ProductUiModel -> onAction(CategoryAction.ProductClick(p)) } }
    // Because the Scaffold's insets are zeroed and innerPadding is not used here, the grid scrolls
    // under the toolbar and must pad itself.
    val navBarBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Fixed toolbar height added to the status bar inset; e.g. a 24dp status bar gives 80dp of top
    // padding, and a 48dp navigation bar gives 72dp at the bottom.
    val toolbarHeight = 56.dp

    // With three fixed columns, category cards flow three per row, while items using fullSpan take
    // a whole row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(
            start = 16.dp,
            end = 16.dp,
            top = statusBarTop + toolbarHeight,
            bottom = navBarBottom + 24.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
    ) {
        // The header spans all columns so the banner carousel and the section title sit above the
        // first row of cards.
        item(span = fullSpan) {
            Column {
                Spacer(Modifier.height(12.dp))
                // The banner section gets the loading flag, list and error message from the same
                // Success state, and its retry reloads only banners.
                HomeBannerSection(
                    isLoading = success.isBannersLoading,
                    banners = success.banners,
                    error = success.bannersErrorMessage,
                    onRetry = onRetry,
                    onBannerClick = onBanner,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.categories),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
        // Cards are keyed by category id, and lazy grids reject duplicate keys, so ids must be
        // unique within the list; each card's click lambda is remembered per id and onAction.
        items(
            items = success.categories,
            key = { it.id },
        ) { category ->
            val onCat = remember(category.id, onAction) {
                { onAction(CategoryAction.CategoryClick(category)) }
            }
            // isLoading is true only for the card whose id equals resolvingCategoryId, so at most
            // one card shows progress when ids are unique.
            CategoryCard(
                item = category,
                onClick = onCat,
                isLoading = resolvingCategoryId == category.id,
            )
        }

        // Being full-span, the first product section starts on a fresh row; e.g. seven categories
        // fill rows of 3, 3 and 1, then this section takes the next row.
        item(span = fullSpan) {
            DynamicHorizontalProductSection(
                title = stringResource(R.string.best_sellers_of_week),
                products = success.sectionOneProducts,
                modifier = Modifier.padding(top = 16.dp),
                onProductClick = onProduct,
            )
        }
        // The first middle banner is only added when present; when it is null, the first two
        // product sections sit next to each other.
        success.middleBannerOne?.let { middle ->
            item(span = fullSpan) {
                // Tapping a middle banner sends the same BannerClick action that the header
                // carousel uses.
                CategoryMiddleBanner(
                    banner = middle,
                    onClick = remember(middle.id, onAction) { { onAction(CategoryAction.BannerClick(middle)) } },
                )
            }
        }
        // The second section uses 8dp top padding instead of 16dp, because it normally follows a
        // banner that already has its own vertical padding.
        item(span = fullSpan) {
            DynamicHorizontalProductSection(
                title = stringResource(R.string.latest_reviewed_products),
                products = success.sectionTwoProducts,
                modifier = Modifier.padding(top = 8.dp),
                onProductClick = onProduct,
            )
        }
        // The second optional banner follows the same rule and is skipped when null.
        success.middleBannerTwo?.let { middle ->
            item(span = fullSpan) {
                CategoryMiddleBanner(
                    banner = middle,
                    onClick = remember(middle.id, onAction) { { onAction(CategoryAction.BannerClick(middle)) } },
                )
            }
        }
        // The last section ends the grid; below it sits only the bottom padding of navigation bar
        // plus 24dp.
        item(span = fullSpan) {
            DynamicHorizontalProductSection(
                title = stringResource(R.string.highest_purity_products),
                products = success.sectionThreeProducts,
                modifier = Modifier.padding(top = 8.dp),
                onProductClick = onProduct,
            )
        }
    }
}

/**
 * Draws a single banner image as a clickable, rounded, cropped strip across the full grid width.
 */
@Composable
private fun CategoryMiddleBanner(
    banner: HomeBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The request is rebuilt only when imageUrl changes, and crossfade is turned off so a recycled
    // banner appears at once.
    val request = remember(banner.imageUrl) {
        ImageRequest.Builder(context).data(banner.imageUrl).crossfade(false).build()
    }
    // Padding comes before height, so the image is 116dp tall inside a 128dp slot; clip comes
    // before clickable, so the press ripple stays inside the 14dp rounded corners.
    AsyncImage(
        model = request,
        contentDescription = banner.title,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .height(116.dp)
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick),
        contentScale = ContentScale.Crop,
    )
}

/**
 * maxLineSpan is the grid's column count, so with GridCells.Fixed(3) this yields GridItemSpan(3),
 * a full row.
 */
private val fullSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(maxLineSpan) }
