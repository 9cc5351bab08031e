/*
 * Renders the shop category screen as one vertical lazy list whose contents follow a
 * CategoryUiState. CategoryScreen keeps the chosen purity filter in saveable state and passes it,
 * with the state and callbacks, to categoryScreenContent. That function always adds the hero item
 * first, then a loading item, an error card or the full successContent, depending on the state.
 * successContent adds the banner, a grid of category tiles, up to three product sections, a scan
 * promo and up to two middle banners, each only when its data is present. Most clicks become a
 * CategoryAction sent to onAction; back goes to onCategoryBack, and chip choices update the saved
 * filter.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.LightStatusBarIconsEffect
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.components.CategoryTile
import ir.ralrovio.app.gazekala.ui.screens.category.components.FilterEmptyBox
import ir.ralrovio.app.gazekala.ui.screens.category.components.PurityFilterChips
import ir.ralrovio.app.gazekala.ui.screens.category.components.PurityPodium
import ir.ralrovio.app.gazekala.ui.screens.category.components.ScanPromoCard
import ir.ralrovio.app.gazekala.ui.screens.category.components.SeeAllButton
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopBanner
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopDimens
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopHero
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopMiddleBanner
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopProductFilter
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopSectionHeader
import ir.ralrovio.app.gazekala.ui.screens.category.components.overlapPrevious
import ir.ralrovio.app.gazekala.ui.screens.category.components.shopCard

/**
 * Tiles per grid row, shared by the category grid, its tile index math and the loading skeleton,
 * so the three layouts stay aligned.
 */
private const val TILES_PER_ROW = 3

/**
 * Entry composable: owns the filter selection and the scrolling list, and delegates every list
 * item to categoryScreenContent. resolvingCategoryId marks the one tile that shows a loading
 * state, and cartCount is forwarded to the hero.
 */
@Composable
fun CategoryScreen(
    uiState: CategoryUiState,
    onAction: (CategoryAction) -> Unit,
    onCategoryBack: () -> Unit,
    modifier: Modifier = Modifier,
    resolvingCategoryId: Int? = null,
    cartCount: Int = 0,
) {
    LightStatusBarIconsEffect()
    // The selected filter is saved by its enum name.
    var filterName by rememberSaveable { mutableStateOf(ShopProductFilter.All.name) }
    // Height of the system navigation bar; adding 24dp to it as bottom content padding lets the
    // last item scroll clear of that bar.
    val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(bottom = bottomInset + 24.dp),
    ) {
        // The filter is rebuilt from its saved name on each recomposition. valueOf does not throw
        // here because filterName only ever holds the default or a name taken from an enum value.
        categoryScreenContent(
            state = uiState,
            onAction = onAction,
            onCategoryBack = onCategoryBack,
            cartCount = cartCount,
            resolvingCategoryId = resolvingCategoryId,
            filter = ShopProductFilter.valueOf(filterName),
            onFilterChange = { filterName = it.name },
        )
    }
}

private fun LazyListScope.categoryScreenContent(
    state: CategoryUiState,
    onAction: (CategoryAction) -> Unit,
    onCategoryBack: () -> Unit,
    cartCount: Int,
    resolvingCategoryId: Int?,
    filter: ShopProductFilter,
    onFilterChange: (ShopProductFilter) -> Unit,
) {
    // The hero is added in every state. Its bottom padding is dropped only for a Success state
    // without a banner area; for example, no banners, not loading and no banner error gives false.
    item(key = "hero", contentType = "hero") {
        ShopHero(
            cartCount = cartCount,
            useHeroBottomPadding = state !is CategoryUiState.Success || state.hasBannerArea,
            onBackClick = onCategoryBack,
            onCartClick = { onAction(CategoryAction.CartClick) },
            onSearchClick = { onAction(CategoryAction.SearchClick) },
            onFilterClick = { onAction(CategoryAction.FilterClick) },
        )
    }

    when (state) {
        CategoryUiState.Loading -> {
            item(
                key = "loading",
                contentType = "loading",
                content = ComposableSingletonsCategoryScreenKt.`lambda$1521914729`,
            )
        }

        is CategoryUiState.Error -> {
            // The error card uses the same overlapPrevious offset as the banner so it sits in the
            // banner's place. Its retry sends RetryLoadAll, which is a different action from the
            // banner's own retry.
            item(key = "error", contentType = "error") {
                ErrorContent(
                    message = state.message,
                    onRetry = { onAction(CategoryAction.RetryLoadAll) },
                    modifier = Modifier.overlapPrevious(ShopDimens.bannerOverlap),
                )
            }
        }

        is CategoryUiState.Success -> {
            successContent(
                uiState = state,
                onAction = onAction,
                resolvingCategoryId = resolvingCategoryId,
                filter = filter,
                onFilterChange = onFilterChange,
            )
        }
    }
}

/**
 * True while banners load, after a banner error, or when at least one banner exists. This decides
 * both whether the banner item is added and the hero's bottom padding.
 */
private val CategoryUiState.Success.hasBannerArea: Boolean
    get() = isBannersLoading || bannersErrorMessage != null || banners.isNotEmpty()

private fun LazyListScope.successContent(
    uiState: CategoryUiState.Success,
    onAction: (CategoryAction) -> Unit,
    resolvingCategoryId: Int?,
    filter: ShopProductFilter,
    onFilterChange: (ShopProductFilter) -> Unit,
) {
    // Shared by every product section so each product tap becomes the same ProductClick action.
    val onProductClick: (ProductUiModel) -> Unit = { onAction(CategoryAction.ProductClick(it)) }
    // Returns the See all handler for section N by taking the category at position N, and only
    // when sectionsFromCategories is set. If the flag is off or fewer than N+1 categories exist,
    // it returns null and the section header gets no trailing button.
    val navCategory: (Int) -> (() -> Unit)? = { index ->
        uiState.categories.getOrNull(index)?.takeIf { uiState.sectionsFromCategories }?.let {
            { onAction(CategoryAction.CategoryClick(it)) }
        }
    }

    if (uiState.hasBannerArea) {
        item(key = "banner", contentType = "banner") {
            ShopBanner(
                isLoading = uiState.isBannersLoading,
                banners = uiState.banners,
                message = uiState.bannersErrorMessage,
                onRetry = { onAction(CategoryAction.RetryLoadBanners) },
                onBannerClick = { b -> onAction(CategoryAction.BannerClick(b)) },
                modifier = Modifier.overlapPrevious(ShopDimens.bannerOverlap),
            )
        }
    }

    // The header and the grid appear only when at least one category exists, so rows is never
    // empty and first() always has an element.
    if (uiState.categories.isNotEmpty()) {
        item(key = "categories_header", contentType = "header") {
            Spacer(Modifier.height(24.dp))
            ShopSectionHeader(
                title = stringResource(R.string.shop_categories_title),
                trailing = {
                    Text(
                        text = stringResource(R.string.shop_categories_count, uiState.categories.size),
                        fontSize = 12.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(end = 12.dp),
                    )
                },
            )
            Spacer(Modifier.height(12.dp))
        }

        // Splits categories into rows of TILES_PER_ROW; for example, 7 categories give rows of 3,
        // 3 and 1. Each row's list key comes from the id of its first category.
        val rows = uiState.categories.chunked(TILES_PER_ROW)
        items(
            count = rows.size,
            key = { i -> "category_row_${rows[i].first().id}" },
            contentType = { "category_row" },
        ) { rowIndex ->
            val row = rows[rowIndex]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ShopDimens.screenPadding)
                    .padding(bottom = ShopDimens.tileGap),
                horizontalArrangement = Arrangement.spacedBy(ShopDimens.tileGap),
                verticalAlignment = Alignment.Top,
            ) {
                // The index passed to each tile is its position in the whole category list. For
                // example, row 2, column 0 gives 2 * 3 + 0 = 6.
                row.forEachIndexed { colIndex, cat ->
                    CategoryTile(
                        item = cat,
                        index = rowIndex * TILES_PER_ROW + colIndex,
                        isLoading = resolvingCategoryId == cat.id,
                        onClick = { onAction(CategoryAction.CategoryClick(cat)) },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Fills a short last row with weighted spacers so its tiles keep the same width as
                // full rows. A row of 1 gets 2 spacers, so the tile keeps one third of the width.
                repeat(TILES_PER_ROW - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }

    if (uiState.sectionOneProducts.isNotEmpty()) {
        item(key = "best_sellers", contentType = "product_section") {
            // Duplicate ids are removed because the product row uses product ids as lazy item
            // keys, and Compose rejects duplicate keys in one lazy list. remember recomputes this
            // only when the section list changes.
            val products = remember(uiState.sectionOneProducts) {
                uiState.sectionOneProducts.distinctBy { it.id }
            }
            val availableFilters = remember(products) {
                ShopProductFilter.availableFor(products)
            }
            // If the saved filter does not apply to the current products, All is shown instead.
            // The saved name is left untouched, so the earlier choice returns if the products
            // later support it.
            val selectedFilter = if (filter in availableFilters) filter else ShopProductFilter.All
            // Recomputed only when the deduplicated list or the effective filter changes.
            val filteredProducts = remember(products, selectedFilter) {
                products.filter { selectedFilter.matches(it) }
            }
            Column(verticalArrangement = Arrangement.Top) {
                Spacer(Modifier.height(ShopDimens.sectionGap - 8.dp))
                ShopSectionHeader(
                    title = stringResource(R.string.best_sellers_of_week),
                    trailing = navCategory(0)?.let { nav ->
                        { SeeAllButton(stringResource(R.string.home_see_all), onClick = nav) }
                    },
                )
                // Purity filter chips, shown only when more than one filter applies.
                if (availableFilters.size > 1) {
                    Spacer(Modifier.height(8.dp))
                    PurityFilterChips(
                        filters = availableFilters,
                        selected = selectedFilter,
                        onSelect = onFilterChange,
                    )
                }
                Spacer(Modifier.height(12.dp))
                // When the chosen filter matches none of the products, an empty box replaces the
                // row.
                if (filteredProducts.isEmpty()) {
                    FilterEmptyBox()
                } else {
                    ProductRow(products = filteredProducts, onProductClick = onProductClick)
                }
            }
        }
    }

    item(key = "scan_promo", contentType = "scan_promo") {
        Spacer(Modifier.height(ShopDimens.sectionGap))
        ScanPromoCard(onScanClick = { onAction(CategoryAction.ScanClick) })
    }

    uiState.middleBannerOne?.let { banner ->
        item(key = "middle_banner_one", contentType = "middle_banner") {
            Spacer(Modifier.height(16.dp))
            ShopMiddleBanner(
                banner = banner,
                onClick = { onAction(CategoryAction.BannerClick(banner)) },
            )
        }
    }

    if (uiState.sectionTwoProducts.isNotEmpty()) {
        item(key = "fresh_reviewed", contentType = "product_section") {
            // Deduplicated for the same reason as the first section: the row below keys its items
            // by product id.
            val products = remember(uiState.sectionTwoProducts) {
                uiState.sectionTwoProducts.distinctBy { it.id }
            }
            Column(verticalArrangement = Arrangement.Top) {
                Spacer(Modifier.height(ShopDimens.sectionGap - 8.dp))
                ShopSectionHeader(
                    title = stringResource(R.string.latest_reviewed_products),
                    trailing = navCategory(1)?.let { nav ->
                        { SeeAllButton(stringResource(R.string.home_see_all), onClick = nav) }
                    },
                )
                Spacer(Modifier.height(12.dp))
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ShopDimens.screenPadding),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Items are keyed by product id, taken from the deduplicated list.
                    items(
                        count = products.size,
                        key = FreshItemsKey({ _, p -> p.id }, products),
                        contentType = FreshItemsContentType(products),
                        itemContent = freshItemsContent(products, onProductClick),
                    )
                }
            }
        }
    }

    uiState.middleBannerTwo?.let { banner ->
        item(key = "middle_banner_two", contentType = "middle_banner") {
            Spacer(Modifier.height(ShopDimens.sectionGap))
            ShopMiddleBanner(
                banner = banner,
                onClick = { onAction(CategoryAction.BannerClick(banner)) },
            )
        }
    }

    if (uiState.sectionThreeProducts.isNotEmpty()) {
        item(key = "purity_champions", contentType = "product_section") {
            val products = remember(uiState.sectionThreeProducts) {
                uiState.sectionThreeProducts.distinctBy { it.id }
            }
            // Keeps only products with a purity value, highest first. For example, purities 80,
            // null and 95 become [95, 80].
            val rankedByPurity = remember(products) {
                products
                    .filter { it.purityPercent != null }
                    .sortedByDescending { it.purityPercent }
            }
            Column(verticalArrangement = Arrangement.Top) {
                Spacer(Modifier.height(ShopDimens.sectionGap - 8.dp))
                // With at least one ranked product the section shows the champions header and the
                // podium. Otherwise it falls back to a plain row of all the deduplicated products.
                if (rankedByPurity.isNotEmpty()) {
                    // Podium of the products ranked by purity.
                    ShopSectionHeader(
                        title = stringResource(R.string.shop_champions_title),
                        subtitle = stringResource(R.string.shop_champions_subtitle),
                        trailing = navCategory(2)?.let { nav ->
                            { SeeAllButton(stringResource(R.string.home_see_all), onClick = nav) }
                        },
                    )
                    Spacer(Modifier.height(12.dp))
                    PurityPodium(rankedByPurity, onProductClick)
                } else {
                    // The fallback title is the name of the category at position 2 when sections
                    // come from categories. Otherwise, or when that category is absent, it is the
                    // default string.
                    val sectionTitle = uiState.categories.getOrNull(2)
                        ?.takeIf { uiState.sectionsFromCategories }
                        ?.name
                        ?: stringResource(R.string.highest_purity_products)
                    ShopSectionHeader(
                        title = sectionTitle,
                        trailing = navCategory(2)?.let { nav ->
                            { SeeAllButton(stringResource(R.string.home_see_all), onClick = nav) }
                        },
                    )
                    Spacer(Modifier.height(12.dp))
                    ProductRow(products = products, onProductClick = onProductClick)
                }
            }
        }
    }
}

/**
 * Horizontal scrolling row of products keyed by product id, used by the first and third sections.
 * Callers pass deduplicated lists, so the keys stay unique.
 */
@Composable
private fun ProductRow(
    products: List<ProductUiModel>,
    onProductClick: (ProductUiModel) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = ShopDimens.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(
            count = products.size,
            key = ProductRowItemKey({ _, p -> p.id }, products),
            contentType = ProductRowContentType(products),
            itemContent = productRowItemContent(products, onProductClick),
        )
    }
}

/**
 * Placeholder layout: one banner-sized skeleton and then two rows of TILES_PER_ROW tile skeletons,
 * using the same padding, gaps and shapes as the real banner and category grid.
 */
@Composable
internal fun LoadingContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SkeletonBox(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ShopDimens.screenPadding)
                .height(ShopDimens.bannerHeight),
            shape = ShopDimens.bannerShape,
        )
        Spacer(Modifier.height(24.dp))
        repeat(2) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ShopDimens.screenPadding)
                    .padding(bottom = ShopDimens.tileGap),
                horizontalArrangement = Arrangement.spacedBy(ShopDimens.tileGap),
                verticalAlignment = Alignment.Top,
            ) {
                repeat(TILES_PER_ROW) {
                    SkeletonBox(
                        modifier = Modifier
                            .weight(1f)
                            .height(ShopDimens.tileHeight),
                        shape = ShopDimens.tileShape,
                    )
                }
            }
        }
    }
}

/**
 * Card with the error message centred above a retry button that calls onRetry. The caller supplies
 * both the message and the action.
 */
@Composable
private fun ErrorContent(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ShopDimens.screenPadding)
            .shopCard(ShopDimens.bannerShape)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    }
}
