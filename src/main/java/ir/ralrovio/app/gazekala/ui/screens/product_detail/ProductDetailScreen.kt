/*
 * Renders the product detail page from a ProductDetailUiState and sends most user actions to the
 * caller as ProductDetailAction values through onAction. Only transient UI state is kept here: the
 * bookmark flag, the selected tab, whether the review sheet is open, and scroll measurements. The
 * Scaffold's bottom bar and body each switch on Loading, Error or Success. On Success, a
 * LazyColumn holds a hero image slider and an animated content sheet, and a floating top bar is
 * drawn over them. Positions reported by onGloballyPositioned for the floating bar, the title, the
 * tab row and the alternatives section are stored in float states. Derived states turn these into
 * the bar's progress value and the visibility of a sticky copy of the tabs.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.util.UiText
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Must match the position of the reviews label in availableTabs, which is the fourth entry, and
 * the reviews branch of the tab content. The rating row also jumps to it, so reordering the tabs
 * means changing this value too.
 */
private const val ReviewsTabIndex = 3
/**
 * The hero's layout reports its height reduced by this amount, so the following content sheet is
 * placed 28dp higher and covers the bottom of the image. The sheet's rounded top corners use the
 * same 28dp.
 */
private val HeroSheetOverlap = 28.dp

/**
 * Data state is owned by the caller: quantity, showFloatingBar (passed on as isInCart) and
 * reviewSubmission come in as parameters, and changes go back out as actions rather than being
 * mutated here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductDetailScreen(
    uiState: ProductDetailUiState,
    isEnabled: Boolean = true,
    snackbarMessage: UiText? = null,
    quantity: Int = 0,
    showFloatingBar: Boolean = false,
    reviewSubmission: ReviewSubmissionState = ReviewSubmissionState.Idle,
    onAction: (ProductDetailAction) -> Unit,
    onSnackbarShown: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Uses plain remember, unlike the bookmark and tab index, so an open review sheet is not
    // restored when the composition is recreated, for example after a configuration change.
    val isShowBottomSheet = remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the review sheet open straight to its full height, with no
    // half-open step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val snackbarHostState = remember { SnackbarHostState() }
    // Toggled only by the floating bar's bookmark button and never sent through onAction, so the
    // bookmark lives only in this screen's saved state.
    var isBookmarked by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    val feedback = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    // Attached to the clean alternatives section; the purchase bar hint and the purity card both
    // call bringIntoView on it to scroll that section on screen.
    val scrollPadding = remember { BringIntoViewRequester() }
    // Attached to the in-content pill tab row, not to the similar products; the rating row uses it
    // to scroll the tabs into view after selecting the reviews tab.
    val scrollToSimiliar = remember { BringIntoViewRequester() }
    // Starts at false with a target of true, so the content sheet plays its enter animation on
    // first composition. Because the state is remembered and already true afterwards, scrolling
    // the item away and back does not replay it.
    val transition = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }
    val density = LocalDensity.current
    // The screen height in pixels, used only for the 85% cut-off that decides whether the
    // alternatives section counts as visible.
    val screenHeight = with(density) {
        LocalConfiguration.current.screenHeightDp.dp.toPx()
    }

    // Keyed on the message, so each new non-null message is shown once. showSnackbar suspends
    // until the snackbar is dismissed, and only then is onSnackbarShown called. If the message
    // changes mid-display, the coroutine is cancelled and the callback for the old message never
    // runs.
    LaunchedEffect(snackbarMessage) {
        val message = snackbarMessage ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message.asString(context))
        onSnackbarShown()
    }

    // cleanProduct is null for Loading and Error. The bottom bar, the floating bar and the share
    // handler, which sit outside the when below, use it to tell whether a product is loaded.
    val successState = uiState as? ProductDetailUiState.Success
    val cleanProduct = successState?.product

    // Shared by the in-content tabs and the sticky tabs, so both always show the same selection;
    // it is saved across recreation.
    var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }

    // Falls back to 0 while there is no product, which selects the plain reviews label.
    val reviewCount = cleanProduct?.reviews?.size ?: 0
    // Order defines the tab indices used by the content switch: description 0, attributes 1,
    // documents 2, reviews 3. With 5 reviews, the last label is built from tab_reviews_with_count
    // with the argument 5.
    val availableTabs = listOf(
        stringResource(R.string.tab_description),
        stringResource(R.string.tab_attributes),
        stringResource(R.string.tab_documents),
        if (reviewCount > 0) {
            stringResource(R.string.tab_reviews_with_count, reviewCount)
        } else {
            stringResource(R.string.tab_reviews)
        }
    )

    val lazyListState = rememberLazyListState()

    // وضعیت اسکرول برای anchor و گزارش فلوتینگ آیتم
    val floatingBarBottomState = remember { mutableFloatStateOf(0f) }
    // MAX_VALUE until the title is measured, so floatingProgress starts at (bottom − MAX_VALUE) /
    // 1, which is clamped to 0. The height starts at 1 so the division is never by zero.
    // tabsYState uses the same start so the sticky tabs stay hidden until the real tab row
    // reports.
    val titleYState = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    val titleHeightState = remember { mutableFloatStateOf(1f) }
    val tabsYState = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    val alternativesVisibleState = remember { mutableStateOf(false) }

    // میزان رفتن عنوان زیر نوار شناور (۰ تا ۱)
    val floatingProgress by remember {
        // The share of the title's height that lies above the floating bar's bottom edge. With the
        // bar bottom at 200px, the title top at 180 and its height 80, the result is (200 − 180) /
        // 80 = 0.25. A title top of 300 gives a negative value, clamped to 0; a top of 100 gives
        // 1.25, clamped to 1.
        derivedStateOf {
            ((floatingBarBottomState.floatValue - titleYState.floatValue) / titleHeightState.floatValue)
                .coerceIn(0f, 1f)
        }
    }
    val hasProduct = cleanProduct != null
    // تب‌های چسبان وقتی نمایش داده می‌شوند که تب‌ها به زیر نوار شناور برسند
    val showStickyTabs by remember(hasProduct) {
        // True once the tab row's top reaches or passes the bar's bottom. For example, tabs at
        // 190px under a bar ending at 200px give true.
        derivedStateOf { hasProduct && tabsYState.floatValue <= floatingBarBottomState.floatValue }
    }
    // Without a product, the bar receives 1, the same value as when the title is fully under it.
    val barProgress = if (hasProduct) floatingProgress else 1f

    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            if (uiState is ProductDetailUiState.Loading) {
                // Error matches neither branch, so an error page has no bottom bar.
                ProductPurchaseBarSkeleton()
            } else if (cleanProduct != null) {
                val isClean =
                    purityStatusOf(cleanProduct.purityPercentage.coerceIn(0, 100)) == PurityStatus.CLEAN
                // The largest purity difference between any alternative and this product, with a
                // missing alternative purity counted as 0, and 0 for an empty list. For a product
                // at 40 with alternatives at 70 and null, this is max(30, −40) = 30. If every
                // alternative is lower, the value is negative.
                val purityGain = cleanProduct.cleanAlternatives
                    .maxOfOrNull { (it.purityPercent ?: 0) - cleanProduct.purityPercentage } ?: 0
                // Non-positive stock or cart limits are ignored and the smaller remaining limit
                // wins. Stock 12 with a cart limit of 5 gives 5; stock 0 with no cart limit gives
                // Int.MAX_VALUE, while inStock is then false.
                val stockLimit = cleanProduct.stock.takeIf { it > 0 }
                val cartLimit = cleanProduct.maxAllowToCart?.takeIf { it > 0 }
                val maxQuantity = listOfNotNull(stockLimit, cartLimit).minOrNull() ?: Int.MAX_VALUE
                // The count is passed only when the product is not clean and some alternative is
                // actually purer; otherwise 0 goes to the bar.
                val alternativesCount =
                    if (!isClean && purityGain > 0) cleanProduct.cleanAlternatives.size else 0
                // onQuantityChange sends a single Increase when the new value is above the current
                // quantity and a Decrease otherwise, including when the values are equal, whatever
                // the size of the jump. The alternatives hint is shown only while the alternatives
                // section is not judged visible on screen.
                ProductPurchaseBar(
                    price = cleanProduct.price,
                    oldPrice = cleanProduct.oldPrice,
                    inStock = cleanProduct.stock > 0,
                    onAddToCart = { onAction(ProductDetailAction.PurchaseClick(cleanProduct.id)) },
                    discountPercent = cleanProduct.discountPercent,
                    quantity = quantity,
                    maxQuantity = maxQuantity,
                    onQuantityChange = { newQuantity ->
                        feedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        if (newQuantity > quantity) {
                            onAction(ProductDetailAction.IncreaseQuantity)
                        } else {
                            onAction(ProductDetailAction.DecreaseQuantity)
                        }
                    },
                    onViewCart = { onAction(ProductDetailAction.ViewCartClick) },
                    isInCart = showFloatingBar,
                    alternativesCount = alternativesCount,
                    purityGain = purityGain,
                    showAlternativesHint = !alternativesVisibleState.value,
                    onAlternativesClick = {
                        scope.launch { scrollPadding.bringIntoView() }
                    }
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // ── محتوای اصلی ─────────────────────────────────────────────
            when (uiState) {
                is ProductDetailUiState.Loading -> {
                    // The bottom padding keeps the skeleton above the purchase bar skeleton.
                    ProductDetailSkeleton(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = innerPadding.calculateBottomPadding())
                    )
                }

                is ProductDetailUiState.Error -> {
                    // Retry and back are both forwarded; this screen does not reload anything
                    // itself.
                    ProductDetailError(
                        message = uiState.message,
                        onRetry = { onAction(ProductDetailAction.RetryLoad) },
                        onBack = { onAction(ProductDetailAction.BackClick) }
                    )
                }

                is ProductDetailUiState.Success -> {
                    val product = uiState.product

                    // Purity is clamped to 0–100 before it is classified. Clean products never
                    // show the cleaner-alternatives section; instead, their alternatives appear
                    // lower down as an ordinary similar-products row. Either way, the alternatives
                    // are listed in exactly one place.
                    val purityPct = product.purityPercentage.coerceIn(0, 100)
                    val purityStatus = purityStatusOf(purityPct)
                    val isClean = purityStatus == PurityStatus.CLEAN
                    val cleanAlternatives = product.cleanAlternatives
                    val displayAlternatives = !isClean && cleanAlternatives.isNotEmpty()

                    // Keyed on the lists they read, so the brand lookup and the average rating are
                    // recomputed only when attributes or reviews change.
                    val brand = remember(product.attributes) { product.attributes.brandOf() }
                    val rating = remember(product.reviews) { product.reviews.averageRating() }

                    // محصولات مشابه (بدون تکراری کلین/آنکلین)
                    val similarFiltered = remember(product) {
                        val existingIds =
                            (product.cleanAlternatives + product.uncleanAlternatives)
                                .mapTo(HashSet()) { it.id }
                        product.similarProducts.filter { it.id !in existingIds }
                    }

                    // The content sheet slides in from this many pixels below its final position.
                    val sheetOffsetPx = with(density) { 28.dp.roundToPx() }

                    // The top padding is zero so the hero reaches the top edge under the floating
                    // bar. The bottom padding adds the purchase bar's height plus 24dp, so the
                    // last section can scroll clear of that bar.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = lazyListState,
                        contentPadding = PaddingValues(
                            top = 0.dp,
                            bottom = innerPadding.calculateBottomPadding() + 24.dp
                        )
                    ) {
                        // ── هیرو تصویر ──────────────────────────────────
                        item(key = "hero") {

                            // The image is measured at full size, but its item reports a height
                            // shortened by the overlap while still being placed at 0,0. The image
                            // therefore runs under the content item. For example, 300px at density
                            // 2 reports 300 − 56 = 244px.
                            ProductImageSlider(
                                images = product.images,
                                overlap = HeroSheetOverlap,
                                modifier = Modifier
                                    .layout { measurable, constraints ->
                                        val placeable = measurable.measure(constraints)
                                        val heightOffset =
                                            HeroSheetOverlap
                                                .roundToPx()
                                        layout(
                                            width = placeable.width,
                                            height = placeable.height - heightOffset
                                        ) {
                                            placeable.place(0, 0)
                                        }
                                    }
                                    .graphicsLayer {
                                        // While the hero is the first visible item, it is shifted
                                        // down by exactly the scroll offset. For example, after
                                        // 120px of scroll it moves down 120, so it stays still on
                                        // screen while the sheet slides over it. Once the hero
                                        // scrolls out of that slot, the shift is 0.
                                        translationY =
                                            if (lazyListState.firstVisibleItemIndex == 0)
                                                lazyListState.firstVisibleItemScrollOffset.toFloat()
                                            else 0f
                                    }
                            )
                        }

                        // ── محتوای زیر سربرگ ─────────────────────────────
                        item(key = "content") {
                            AnimatedVisibility(
                                visibleState = transition,
                                enter = fadeIn(tween(350)) + slideInVertically(tween(350)) { sheetOffsetPx }
                            ) {
                                // The clip is applied before the background, so the surface color
                                // is painted with the rounded 28dp top that overlaps the hero.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clip(
                                            RoundedCornerShape(
                                                topStart = 28.dp,
                                                topEnd = 28.dp
                                            )
                                        )
                                        .background(MaterialTheme.colorScheme.surface)
                                        .padding(top = 20.dp)
                                ) {
                                    // ── اطلاعات اصلی ─────────────────────────
                                    Column(
                                        modifier = Modifier.padding(horizontal = 20.dp),
                                        verticalArrangement = Arrangement.spacedBy(10.dp)
                                    ) {
                                        ProductCategoryChips(groups = product.groups)

                                        if (brand != null) {
                                            ProductBrandRow(brand = brand)
                                        }

                                        // The title reports its root Y and height on every layout
                                        // pass, and these drive floatingProgress.
                                        Text(
                                            text = product.title,
                                            style = MaterialTheme.typography.titleLarge,
                                            fontWeight = FontWeight.Black,
                                            color = MaterialTheme.colorScheme.onSurface,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 2,
                                            modifier = Modifier.onGloballyPositioned { coords ->
                                                titleYState.floatValue = coords.positionInRoot().y
                                                titleHeightState.floatValue = coords.size.height.toFloat()
                                            }
                                        )

                                        // A tap switches to the reviews tab and then scrolls the
                                        // tab row into view, so the review list is shown below it.
                                        ProductRatingMetaRow(
                                            rating = rating,
                                            reviewCount = product.reviews.size,
                                            viewCount = product.viewCount,
                                            onClick = {
                                                selectedTabIndex = ReviewsTabIndex
                                                scope.launch {
                                                    scrollToSimiliar.bringIntoView()
                                                }
                                            }
                                        )
                                    }

                                    Spacer(Modifier.height(16.dp))

                                    // The click lambda scrolls the clean alternatives section into
                                    // view through the same requester the purchase bar uses.
                                    PurityCard(
                                        product.purityPercentage,
                                        cleanAlternatives.size,
                                        { scope.launch { scrollPadding.bringIntoView() } },
                                        Modifier.padding(horizontal = 20.dp),
                                        product.purityCriteria,
                                        null
                                    )

                                    // ── بخش جایگزین‌های تمیزتر ───────────────
                                    if (displayAlternatives) {
                                        Spacer(Modifier.height(24.dp))
                                        // Besides being a scroll target, the section reports
                                        // whether it is on screen. With a 2000px screen the
                                        // cut-off is 1700. A top at 1600 with height 400 under a
                                        // bar ending at 200 gives 2000 > 200 and 1600 < 1700, so
                                        // it counts as visible and the purchase bar's hint hides.
                                        CleanAlternativesSection(
                                            title = stringResource(R.string.title_clean_alternatives),
                                            subtitle = stringResource(R.string.alt_cleaner_subtitle),
                                            products = cleanAlternatives,
                                            purityPercentage = product.purityPercentage,
                                            onProductClick = { p ->
                                                onAction(ProductDetailAction.AlternativeProductClick(p.id))
                                            },
                                            modifier = Modifier
                                                .bringIntoViewRequester(scrollPadding)
                                                .onGloballyPositioned { coords ->
                                                    val top = coords.positionInRoot().y
                                                    alternativesVisibleState.value =
                                                        top + coords.size.height > floatingBarBottomState.floatValue &&
                                                            top < screenHeight * 0.85f
                                                }
                                        )
                                    }

                                    Spacer(Modifier.height(16.dp))

                                    // ── مشخصات سریع ──────────────────────────
                                    ProductSpecTiles(
                                        weight = product.weight,
                                        stock = product.stock,
                                        code = product.code,
                                        modifier = Modifier.padding(horizontal = 20.dp)
                                    )

                                    // ── یادداشت مهم ──────────────────────────
                                    if (product.importantNote.isNotBlank()) {
                                        Spacer(Modifier.height(14.dp))
                                        ImportantNoteCard(
                                            note = product.importantNote,
                                            modifier = Modifier.padding(horizontal = 20.dp)
                                        )
                                    }

                                    Spacer(Modifier.height(24.dp))

                                    // The in-content tab row reports its Y to tabsYState. When it
                                    // slides under the floating bar, the sticky copy drawn later
                                    // in the Box takes its place.
                                    ProductDetailPillTabs(
                                        tabs = availableTabs,
                                        selected = selectedTabIndex,
                                        onSelect = { index ->
                                            selectedTabIndex = index
                                        },
                                        modifier = Modifier
                                            .padding(horizontal = 20.dp)
                                            .bringIntoViewRequester(scrollToSimiliar)
                                            .onGloballyPositioned { coord ->
                                                tabsYState.floatValue = coord.positionInRoot().y
                                            }
                                    )

                                    Spacer(Modifier.height(16.dp))

                                    // animateContentSize smooths the height change when tabs of
                                    // different lengths swap. AnimatedContent cross-fades them,
                                    // with a 200ms fade-in and a 150ms fade-out.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .animateContentSize()
                                            .padding(horizontal = 20.dp)
                                    ) {
                                        AnimatedContent(
                                            targetState = selectedTabIndex,
                                            transitionSpec = { fadeIn(tween(200)) togetherWith fadeOut(tween(150)) },
                                            label = "product_detail_tab_content"
                                        ) { index ->
                                            when (index) {
                                                // A blank description shows the no_description text
                                                // instead of an empty tab.
                                                0 -> {
                                                    DescriptionTabContent(
                                                        product.description.ifBlank {
                                                            stringResource(R.string.no_description)
                                                        }
                                                    )
                                                }

                                                1 -> {
                                                    AttributesTabContent(product.attributes)
                                                }

                                                2 -> {
                                                    DocumentTabContent(
                                                        documents = product.documents,
                                                        onDocumentClick = { }
                                                    )
                                                }

                                                // Writing is allowed only when isEnabled is true.
                                                // The write button opens the local review sheet,
                                                // while see-all is forwarded with the product id.
                                                ReviewsTabIndex -> {
                                                    ReviewTabContent(
                                                        reviews = product.reviews,
                                                        canWrite = isEnabled,
                                                        onWriteClick = { isShowBottomSheet.value = true },
                                                        onSeeAll = { onAction(ProductDetailAction.SeeAllReviewsClick(product.id)) }
                                                    )
                                                }

                                                else -> {}
                                            }
                                        }
                                    }
                                    // ── محصولات مشابه ────────────────────────
                                    Spacer(Modifier.height(16.dp))

                                    // This is where clean products list their alternatives, since
                                    // the cleaner-alternatives section above is shown only for
                                    // products that are not clean.
                                    if (isClean && cleanAlternatives.isNotEmpty()) {
                                        SimilarProductsSection(
                                            title = stringResource(R.string.title_clean_alternatives),
                                            products = cleanAlternatives,
                                            onProductClick = { p ->
                                                onAction(ProductDetailAction.AlternativeProductClick(p.id))
                                            }
                                        )
                                        Spacer(Modifier.height(24.dp))
                                    }
                                    if (similarFiltered.isNotEmpty()) {
                                        SimilarProductsSection(
                                            title = stringResource(R.string.title_similar_products),
                                            products = similarFiltered,
                                            onProductClick = { p ->
                                                onAction(ProductDetailAction.AlternativeProductClick(p.id))
                                            }
                                        )
                                        Spacer(Modifier.height(24.dp))
                                    }

                                    // Unlike the two sections above, this one is composed with no
                                    // emptiness check, even when there are no unclean
                                    // alternatives.
                                    CollapsibleProductSection(
                                        title = stringResource(R.string.title_less_clean_similar),
                                        products = product.uncleanAlternatives,
                                        onProductClick = { p ->
                                            onAction(ProductDetailAction.AlternativeProductClick(p.id))
                                        }
                                    )

                                }
                            }
                        }
                    }
                }
            }

            /* Sticky Header */
            if (hasProduct) {
                // Shown only with a product loaded. The offset lambda reads the bar's bottom edge
                // during placement, so the sticky tabs stay just below the bar as it moves,
                // without recomposing.
                AnimatedVisibility(
                    visible = showStickyTabs,
                    enter = fadeIn(tween(150)),
                    exit = fadeOut(tween(120)),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .offset { IntOffset(0, floatingBarBottomState.floatValue.roundToInt()) }
                ) {
                    Surface(
                        shadowElevation = 4.dp,
                        color = MaterialTheme.colorScheme.surface,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Shares the tab labels and selectedTabIndex with the in-content row. It
                        // reports no position, so it never affects tabsYState.
                        ProductDetailPillTabs(
                            tabs = availableTabs,
                            selected = selectedTabIndex,
                            onSelect = { index ->
                                selectedTabIndex = index
                            },
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
                        )
                    }
                }
            }

            // Drawn last in the Box, so it sits above the list and the sticky tabs. Its modifier
            // writes its bottom edge into floatingBarBottomState, which is the reference for the
            // title progress, the sticky tabs and the alternatives visibility. The bookmark button
            // flips only the local flag, with a long-press haptic.
            ProductDetailFloatingBar(
                barProgress,
                hasProduct,
                isBookmarked,
                { onAction(ProductDetailAction.BackClick) },
                {
                    feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    isBookmarked = !isBookmarked
                },
                {
                    // Sharing does nothing until a product is loaded. The shared text is the
                    // title, a newline, and either the formatted price or the contact-us string
                    // when the price is 0 or less. It is sent as plain text through a chooser with
                    // no title.
                    cleanProduct?.let { item ->
                        val priceLabel = if (item.price > 0L) {
                            orderMoney(context, item.price)
                        } else {
                            context.getString(R.string.price_contact_us)
                        }
                        val shareText = buildString {
                            append(item.title)
                            append("\n")
                            append(priceLabel)
                        }
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareText)
                        }
                        context.startActivity(Intent.createChooser(intent, null))
                    }
                },
                Modifier
                    .align(Alignment.TopCenter)
                    .onGloballyPositioned { coords ->
                        floatingBarBottomState.floatValue = coords.positionInRoot().y + coords.size.height
                    },
                cleanProduct?.title ?: "",
                cleanProduct?.images?.firstOrNull(),
                cleanProduct?.purityPercentage
            )

        }
    }

    // When a submission succeeds, the sheet closes and the same ReviewSheetDismissed action is
    // sent as for a manual dismiss, so the caller sees one kind of close event.
    LaunchedEffect(reviewSubmission) {
        if (reviewSubmission is ReviewSubmissionState.Success) {
            isShowBottomSheet.value = false
            onAction(ProductDetailAction.ReviewSheetDismissed)
        }
    }

    // The sheet exists in the composition only while the flag is true. Submitting just forwards
    // the title and body; closing happens only on dismiss or on the Success effect above.
    if (isShowBottomSheet.value) {
        AddReviewBottomSheet(
            sheetState = sheetState,
            onDismiss = {
                isShowBottomSheet.value = false
                onAction(ProductDetailAction.ReviewSheetDismissed)
            },
            onSubmit = { title, body ->
                onAction(ProductDetailAction.SubmitReview(title, body))
            },
            submissionState = reviewSubmission
        )
    }
}
