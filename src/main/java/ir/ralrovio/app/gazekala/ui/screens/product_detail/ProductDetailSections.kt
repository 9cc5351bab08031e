/*
 * Provides the pieces the product detail screen is assembled from. It holds a few pure helpers
 * that derive display values, such as brand, average rating and price text. Around them sit the
 * loading and error placeholders, the image pager, the purity card, the rows of alternative and
 * related products, the tab bodies, the floating top bar and the bottom purchase bar. Each
 * composable receives its data and callbacks from the caller. The only state kept here is local
 * UI: the pager position and the expanded flags held with rememberSaveable. Purity values choose a
 * status through purityStatusOf and fill a bar through PercentBar, which clamps to 0..100.
 * SectionTitle and MutedText give the shared text styles.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonBox
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.components.PurityDotLabel
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopProductCard
import ir.ralrovio.app.gazekala.ui.screens.category.components.shopCard
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import java.util.Locale

/**
 * This is the shared horizontal inset for section headers and for the content padding of the rows,
 * so cards start in line with their titles.
 */
private val ScreenPadding = 20.dp

/** A price in the order unit with its currency label, as the detail screen and the cart show it. */
@Composable
fun formatDetailPrice(price: Long): String = orderMoney(price)

/** The value of the brand attribute, if the product has one. */
internal fun List<ProductAttributeUiModel>.brandOf(): String? =
    firstOrNull { it.name.trim().lowercase(Locale.ROOT) in BRAND_NAMES }?.values?.firstOrNull()

/**
 * brandOf compares attribute names after trim and lowercase(Locale.ROOT), so " Brand " matches. It
 * takes the first matching attribute, and if that attribute has no values the result is null even
 * when a later attribute also matches.
 */
private val BRAND_NAMES = setOf("brand", "برند")

/** Mean of the ratings that were given; 0.0 stands for a missing rating and is left out. */
internal fun List<ReviewUiModel>.averageRating(): Double =
    map { it.rating }.filter { it > 0.0 }.takeIf { it.isNotEmpty() }?.average() ?: 0.0

/**
 * A thin wrapper over SkeletonBox that adds a default 6 dp rounding.
 */
@Composable
internal fun SkeletonBlock(modifier: Modifier, shape: Shape = RoundedCornerShape(6.dp)) {
    SkeletonBox(modifier = modifier, shape = shape)
}

@Composable
internal fun ProductPurchaseBarSkeleton() {
    `ComposableSingletons$ProductDetailComponentsKt`.`lambda$1612260758`()
}

@Composable
internal fun ProductDetailSkeleton(modifier: Modifier = Modifier) {
    // A square-cornered, full-width 320 dp block stands in for the hero, followed by three blocks
    // inset by ScreenPadding.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(14.dp)) {
        SkeletonBlock(Modifier.fillMaxWidth().height(320.dp), RoundedCornerShape(0.dp))
        Column(Modifier.padding(horizontal = ScreenPadding), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            SkeletonBlock(Modifier.width(120.dp).height(14.dp))
            SkeletonBlock(Modifier.fillMaxWidth().height(22.dp))
            SkeletonBlock(Modifier.fillMaxWidth().height(140.dp), RoundedCornerShape(22.dp))
        }
    }
}

@Composable
internal fun ProductDetailError(message: String, onRetry: () -> Unit, onBack: () -> Unit) {
    // spacedBy with CenterVertically centres the whole group vertically within the full height.
    Column(
        modifier = Modifier.fillMaxSize().padding(ScreenPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.detail_error_title), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Retry and back only call their callbacks; nothing is reset here.
        Button(onClick = onRetry, content = `ComposableSingletons$ProductDetailComponentsKt`.`lambda$172614268`)
        TextButton(onClick = onBack, content = `ComposableSingletons$ProductDetailComponentsKt`.`lambda$-1680209649`)
    }
}

/** Swipeable images with a page counter; the bottom [overlap] is left for the sheet above it. */
@Composable
internal fun ProductImageSlider(images: List<String>, overlap: Dp, modifier: Modifier = Modifier) {
    // The page count is at least 1, so an empty image list still shows one page. getOrNull(0) then
    // returns null and that page draws the bag icon.
    val pagerState = rememberPagerState { images.size.coerceAtLeast(1) }
    Box(modifier.fillMaxWidth().height(340.dp).background(AppTheme.extendedColors.surfaceSoft)) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val url = images.getOrNull(page)
            if (url == null) {
                Icon(
                    Icons.Outlined.ShoppingBag,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().padding(110.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            } else {
                // The status bar inset plus 56 dp keeps the image clear of the top. The bottom
                // overlap keeps the image out of the strip that the sheet above covers.
                AsyncImage(
                    model = url,
                    contentDescription = stringResource(R.string.product_image_description),
                    modifier = Modifier.fillMaxSize().statusBarsPadding().padding(top = 56.dp, bottom = overlap),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // The counter appears only for two or more images. currentPage is zero-based, so the first
        // of three images reads 1 and 3. The overlap plus 8 dp lifts the counter above the covered
        // strip.
        if (images.size > 1) {
            Text(
                text = stringResource(R.string.product_gallery_counter, pagerState.currentPage + 1, images.size),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = overlap + 8.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.8f))
                    .padding(horizontal = 10.dp, vertical = 2.dp),
                fontSize = 11.sp,
            )
        }
    }
}

@Composable
internal fun ProductCategoryChips(groups: List<String>) {
    // An empty list draws nothing, not even an empty row.
    if (groups.isEmpty()) return
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items(groups.size) { i ->
            Text(
                text = groups[i],
                modifier = Modifier
                    .clip(CircleShape)
                    .background(AppTheme.extendedColors.surfaceSoft)
                    .padding(horizontal = 10.dp, vertical = 3.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Composable
internal fun ProductBrandRow(brand: String) {
    // The brand is inserted into a formatted string resource, not shown on its own.
    Text(
        text = stringResource(R.string.detail_brand_products, brand),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
internal fun ProductRatingMetaRow(rating: Double, reviewCount: Int, viewCount: Int, onClick: () -> Unit) {
    // clip comes before clickable, so the ripple follows the 8 dp rounded shape.
    Row(
        modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.Star, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppTheme.extendedColors.ratingStar)
        // Locale.US keeps a dot separator and Latin digits whatever the device locale; 3.96 is
        // shown as "4.0".
        Text(String.format(Locale.US, "%.1f", rating), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        MutedText(stringResource(R.string.detail_reviews_count, reviewCount))
        MutedText("·")
        MutedText(stringResource(R.string.product_view_count, viewCount))
    }
}

/**
 * Overall purity with its status, the criteria behind it (collapsed by default), and a link to the
 * cleaner alternatives when the product is not clean and some exist.
 */
@Composable
internal fun PurityCard(
    purityPercentage: Int,
    alternativesCount: Int,
    onAlternativesClick: () -> Unit,
    modifier: Modifier,
    criteria: List<PurityCriterionUiModel>,
    onHowCalculatedClick: (() -> Unit)?,
) {
    // Clamping makes 130 read as 100 and -5 as 0, so the status, the number and the bar all agree.
    val percent = purityPercentage.coerceIn(0, 100)
    val status = purityStatusOf(percent)
    // The criteria start collapsed, and the flag survives configuration changes.
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = modifier.fillMaxWidth().shopCard(RoundedCornerShape(22.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                MutedText(stringResource(R.string.purity_label))
                Text(label(status), color = mainColor(status), fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
            Text(
                text = stringResource(R.string.home_percent, percent),
                color = mainColor(status),
                fontSize = 28.sp,
                fontWeight = FontWeight.Black,
            )
        }
        PercentBar(percent, mainColor(status))
        MutedText(
            stringResource(
                when (status) {
                    PurityStatus.CLEAN -> R.string.purity_desc_high
                    PurityStatus.SEMI_CLEAN -> R.string.purity_desc_medium
                    PurityStatus.UNCLEAN -> R.string.purity_desc_low
                },
            ),
        )
        // The toggle and the criteria list appear only when there are criteria. The count is
        // passed to both labels.
        if (criteria.isNotEmpty()) {
            TextButton(onClick = { expanded = !expanded }) {
                Text(
                    stringResource(
                        if (expanded) R.string.purity_criteria_collapse else R.string.purity_criteria_expand,
                        criteria.size,
                    ),
                    fontWeight = FontWeight.Bold,
                )
            }
            if (expanded) {
                criteria.forEach { criterion ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(criterion.label, modifier = Modifier.weight(1f), fontSize = 13.sp)
                        Text(stringResource(R.string.home_percent, criterion.percentage), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    }
                    // Each criterion's colour comes from its own percentage, not from the overall
                    // status, and PercentBar clamps the fill.
                    PercentBar(criterion.percentage, mainColor(purityStatusOf(criterion.percentage)))
                }
            }
        }
        // A null callback hides this button completely.
        if (onHowCalculatedClick != null) {
            TextButton(onClick = onHowCalculatedClick) { Text(stringResource(R.string.purity_how_calculated)) }
        }
        // A CLEAN product never shows the alternatives button, even when alternatives exist.
        if (status != PurityStatus.CLEAN && alternativesCount > 0) {
            OutlinedButton(onClick = onAlternativesClick, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.purity_cta_view_alternatives, alternativesCount), fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun PercentBar(percent: Int, color: Color) {
    Box(Modifier.fillMaxWidth().height(6.dp).clip(CircleShape).background(AppTheme.extendedColors.track)) {
        // The fraction is percent / 100 after clamping, so 45 fills 0.45 of the track. Values
        // outside 0..100 give an empty or a full bar.
        Box(Modifier.fillMaxWidth(percent.coerceIn(0, 100) / 100f).fillMaxHeight().clip(CircleShape).background(color))
    }
}

@Composable
internal fun CleanAlternativesSection(
    title: String,
    subtitle: String,
    products: List<ProductUiModel>,
    purityPercentage: Int,
    onProductClick: (ProductUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Column(Modifier.padding(horizontal = ScreenPadding)) {
            SectionTitle(title)
            MutedText(subtitle)
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = ScreenPadding),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The row's items come from cleanAlternativeItems, which gets the current product's
            // purity along with the click callback.
            cleanAlternativeItems(products, purityPercentage, onProductClick)
        }
    }
}

/** An alternative with its purity and how much purer it is than the current product. */
@Composable
internal fun CleanAlternativeCard(product: ProductUiModel, currentPurity: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier.width(260.dp).shopCard().clickable(onClick = onClick).padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A blank imageUrl becomes a null model, so a blank URL is never requested and only the
        // background shows.
        AsyncImage(
            model = product.imageUrl.takeIf { it.isNotBlank() },
            contentDescription = product.title,
            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(14.dp)).background(AppTheme.extendedColors.surfaceSoft),
            contentScale = ContentScale.Fit,
        )
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(product.title, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // An alternative without a purity value shows just its title.
            product.purityPercent?.let { purity ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    PurityDotLabel(purity)
                    // For example, an alternative at 82 against a current 60 shows a delta of 22.
                    // An equal or lower purity shows no delta.
                    val delta = purity - currentPurity
                    if (delta > 0) {
                        Text(
                            stringResource(R.string.alt_purity_delta, delta),
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun ProductSpecTiles(weight: String, stock: Int, code: String, modifier: Modifier = Modifier) {
    // Stock of 0 or less reads as out of stock, 1 to 4 as low, and 5 or more as available.
    val stockText = stringResource(
        when {
            stock <= 0 -> R.string.detail_stock_out
            stock < LOW_STOCK -> R.string.detail_stock_low
            else -> R.string.detail_stock_available
        },
    )
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A blank weight or code shows "-", so the tiles keep the same height.
        SpecTile(stringResource(R.string.detail_tile_weight), weight.ifBlank { "-" }, Modifier.weight(1f))
        SpecTile(stringResource(R.string.detail_tile_stock), stockText, Modifier.weight(1f))
        SpecTile(stringResource(R.string.detail_tile_code), code.ifBlank { "-" }, Modifier.weight(1f))
    }
}

/**
 * This is an exclusive upper bound, so a stock of exactly 5 counts as available.
 */
private const val LOW_STOCK = 5

@Composable
private fun SpecTile(title: String, value: String, modifier: Modifier) {
    Column(modifier.shopCard(RoundedCornerShape(16.dp)).padding(10.dp)) {
        MutedText(title)
        // Values are cut to one line with an ellipsis, so a long code cannot stretch its tile.
        Text(value, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
internal fun ImportantNoteCard(note: String, modifier: Modifier = Modifier) {
    Column(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.tertiaryContainer)
            .padding(12.dp),
    ) {
        Text(
            stringResource(R.string.detail_important_note_title),
            color = MaterialTheme.colorScheme.onTertiaryContainer,
            fontWeight = FontWeight.Bold,
            fontSize = 13.sp,
        )
        Text(note, color = MaterialTheme.colorScheme.onTertiaryContainer, fontSize = 13.sp)
    }
}

@Composable
internal fun ProductDetailPillTabs(
    tabs: List<String>,
    selected: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyRow(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The tab at index == selected is highlighted. An out-of-range selected value highlights
        // none. Tapping the current tab still calls onSelect.
        itemsIndexed(tabs) { index, tab ->
            val isSelected = index == selected
            Text(
                text = tab,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(if (isSelected) MaterialTheme.colorScheme.primary else AppTheme.extendedColors.surfaceSoft)
                    .clickable { onSelect(index) }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/** Long descriptions start clamped to a few lines and can be expanded. */
@Composable
internal fun DescriptionTabContent(text: String) {
    // The description starts clamped, and the flag survives configuration changes.
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column {
        Text(
            text = text,
            fontSize = 14.sp,
            lineHeight = 24.sp,
            maxLines = if (expanded) Int.MAX_VALUE else DESCRIPTION_LINES,
            overflow = TextOverflow.Ellipsis,
        )
        // The toggle appears when the text exceeds 240 characters or has more than 6 line breaks.
        // For example, 100 characters over 7 lines shows it, and 200 characters on one line does
        // not.
        if (text.length > DESCRIPTION_CLAMP_CHARS || text.lines().size > DESCRIPTION_LINES) {
            TextButton(onClick = { expanded = !expanded }) {
                Text(stringResource(if (expanded) R.string.detail_desc_less else R.string.detail_desc_more))
            }
        }
    }
}

/**
 * This value is both the clamp height and the line count that brings up the toggle.
 */
private const val DESCRIPTION_LINES = 6
private const val DESCRIPTION_CLAMP_CHARS = 240

@Composable
internal fun AttributesTabContent(attributes: List<ProductAttributeUiModel>) {
    // An empty list shows a message and returns before the Column is built.
    if (attributes.isEmpty()) {
        MutedText(stringResource(R.string.no_attributes))
        return
    }
    Column {
        attributes.forEachIndexed { index, attribute ->
            if (index > 0) HorizontalDivider(color = AppTheme.extendedColors.cardBorder)
            Row(Modifier.padding(vertical = 10.dp)) {
                // The name takes 40% of the width and the values 60%. Several values are joined
                // with a Persian comma.
                MutedText(attribute.name, Modifier.weight(0.4f))
                Text(attribute.values.joinToString("، "), modifier = Modifier.weight(0.6f), fontSize = 13.sp)
            }
        }
    }
}

@Composable
internal fun DocumentTabContent(documents: List<DocumentUiModel>, onDocumentClick: (DocumentUiModel) -> Unit) {
    if (documents.isEmpty()) {
        MutedText(stringResource(R.string.no_documents))
        return
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        documents.forEach { document ->
            Row(
                Modifier.fillMaxWidth().shopCard(RoundedCornerShape(14.dp)).clickable { onDocumentClick(document) }.padding(12.dp),
            ) {
                Text(document.title, modifier = Modifier.weight(1f), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                MutedText(document.fileSize)
            }
        }
    }
}

/** The first reviews, a write button for signed-in users and a link to all reviews. */
@Composable
internal fun ReviewTabContent(
    reviews: List<ReviewUiModel>,
    canWrite: Boolean,
    onWriteClick: () -> Unit,
    onSeeAll: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // An empty list still shows the write button below the message.
        if (reviews.isEmpty()) MutedText(stringResource(R.string.no_reviews))
        // At most PREVIEW_REVIEWS reviews are shown; the rest are reached through see all.
        reviews.take(PREVIEW_REVIEWS).forEach { ReviewItem(it) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (canWrite) {
                OutlinedButton(onClick = onWriteClick, content = `ComposableSingletons$ProductDetailComponentsKt`.`lambda$404097661`)
            }
            // The spacer pushes the see-all button to the far end whether or not the write button
            // is present.
            Spacer(Modifier.weight(1f))
            if (reviews.isNotEmpty()) {
                TextButton(onClick = onSeeAll) { Text(stringResource(R.string.see_all_reviews), fontWeight = FontWeight.Bold) }
            }
        }
    }
}

private const val PREVIEW_REVIEWS = 3

@Composable
internal fun ReviewItem(review: ReviewUiModel, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().shopCard(RoundedCornerShape(16.dp)).padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(review.userName, modifier = Modifier.weight(1f), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            MutedText(review.date)
        }
        // A rating of 0.0 is treated as missing and hides the star row, the same rule that
        // averageRating applies.
        if (review.rating > 0.0) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.Star, contentDescription = null, modifier = Modifier.size(14.dp), tint = AppTheme.extendedColors.ratingStar)
                MutedText(String.format(Locale.US, "%.1f", review.rating))
            }
        }
        Text(review.comment, fontSize = 13.sp, lineHeight = 22.sp)
    }
}

@Composable
internal fun SimilarProductsSection(title: String, products: List<ProductUiModel>, onProductClick: (ProductUiModel) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionTitle(title, Modifier.padding(horizontal = ScreenPadding))
        ProductCardsRow(products, onProductClick)
    }
}

/** A section whose product row opens only when its header is tapped; nothing when empty. */
@Composable
internal fun CollapsibleProductSection(title: String, products: List<ProductUiModel>, onProductClick: (ProductUiModel) -> Unit) {
    // An empty list returns before any state is created, so nothing at all is drawn.
    if (products.isEmpty()) return
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(
            Modifier.fillMaxWidth().clickable { expanded = !expanded }.padding(horizontal = ScreenPadding, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SectionTitle(title, Modifier.weight(1f))
            // This reuses the criteria expand and collapse labels, with the product count as their
            // argument.
            MutedText(stringResource(if (expanded) R.string.purity_criteria_collapse else R.string.purity_criteria_expand, products.size))
        }
        if (expanded) ProductCardsRow(products, onProductClick)
    }
}

@Composable
private fun ProductCardsRow(products: List<ProductUiModel>, onProductClick: (ProductUiModel) -> Unit) {
    LazyRow(contentPadding = PaddingValues(horizontal = ScreenPadding), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Cards are keyed by product id, so the list needs unique ids. The position is passed on
        // to ShopProductCard as index.
        itemsIndexed(products, key = { _, p -> p.id }) { index, product ->
            ShopProductCard(product = product, index = index, onClick = { onProductClick(product) })
        }
    }
}

/**
 * Back, bookmark and share over the hero. As [progress] goes from 0 to 1 the bar fills in and the
 * product's title and purity fade in beside the back button.
 */
@Composable
internal fun ProductDetailFloatingBar(
    progress: Float,
    hasProduct: Boolean,
    isBookmarked: Boolean,
    onBack: () -> Unit,
    onBookmark: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier,
    title: String,
    imageUrl: String?,
    purityPercentage: Int?,
) {
    // A progress of 0 leaves the surface transparent and 1 makes it opaque. The shadow appears
    // only at a progress of 1 or more.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface.copy(alpha = progress),
        shadowElevation = if (progress >= 1f) 3.dp else 0.dp,
    ) {
        Row(
            Modifier.statusBarsPadding().padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            BarButton(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.back), onBack)
            // The middle part fades with progress and is only composed when a product exists and
            // progress is above 0.
            Row(Modifier.weight(1f).alpha(progress), verticalAlignment = Alignment.CenterVertically) {
                if (hasProduct && progress > 0f) {
                    // The spacer belongs to the image, so a null imageUrl leaves no gap before the
                    // title.
                    if (imageUrl != null) {
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)),
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                    Text(title, modifier = Modifier.weight(1f), fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    purityPercentage?.let { PurityDotLabel(it) }
                }
            }
            // Back is always shown; bookmark and share appear only once a product exists.
            if (hasProduct) {
                BarButton(
                    if (isBookmarked) Icons.Rounded.Bookmark else Icons.Outlined.BookmarkBorder,
                    stringResource(R.string.detail_bookmark),
                    onBookmark,
                )
                BarButton(Icons.Rounded.Share, stringResource(R.string.share_title), onShare)
            }
        }
    }
}

@Composable
private fun BarButton(vector: ImageVector, description: String, onClick: () -> Unit) {
    // The 90% surface circle behind each icon keeps it visible over the image while the bar is
    // still transparent.
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(40.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surface.copy(alpha = 0.9f)),
    ) {
        Icon(vector, contentDescription = description, tint = MaterialTheme.colorScheme.onSurface)
    }
}

/**
 * Price (with the old price and discount), and either the add button, or, once the product is in
 * the cart, the quantity stepper and a view-cart button. Above it, a hint points to cleaner
 * alternatives while they are off screen.
 */
@Composable
internal fun ProductPurchaseBar(
    price: Long,
    oldPrice: Long?,
    inStock: Boolean,
    onAddToCart: () -> Unit,
    discountPercent: Int?,
    quantity: Int,
    maxQuantity: Int,
    onQuantityChange: (Int) -> Unit,
    onViewCart: () -> Unit,
    isInCart: Boolean,
    alternativesCount: Int,
    purityGain: Int,
    showAlternativesHint: Boolean,
    onAlternativesClick: () -> Unit,
) {
    Surface(color = MaterialTheme.colorScheme.surface, shadowElevation = 8.dp) {
        Column(Modifier.navigationBarsPadding()) {
            // The hint needs both the flag and at least one alternative.
            if (showAlternativesHint && alternativesCount > 0) {
                Text(
                    text = stringResource(R.string.purity_cta_alternatives_found, alternativesCount, purityGain),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .clickable(onClick = onAlternativesClick)
                        .padding(horizontal = ScreenPadding, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = ScreenPadding, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.weight(1f)) {
                    // Out of stock is checked first, so an item in the cart that runs out shows
                    // the disabled button instead of the stepper.
                    when {
                        !inStock -> Button(onClick = {}, enabled = false, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.detail_stock_out))
                        }
                        isInCart -> Row(verticalAlignment = Alignment.CenterVertically) {
                            // Decrease is always enabled and sends quantity - 1. What a result of
                            // 0 means is left to onQuantityChange.
                            StepButton(Icons.Rounded.Remove, stringResource(R.string.products_decrease_qty), true) {
                                onQuantityChange(quantity - 1)
                            }
                            Text(
                                quantity.toString(),
                                modifier = Modifier.padding(horizontal = 12.dp),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Black,
                            )
                            // Increase is disabled at the limit; a quantity of 3 with a
                            // maxQuantity of 3 cannot go up.
                            StepButton(Icons.Rounded.Add, stringResource(R.string.products_increase_qty), quantity < maxQuantity) {
                                onQuantityChange(quantity + 1)
                            }
                            Spacer(Modifier.width(8.dp))
                            TextButton(onClick = onViewCart) { Text(stringResource(R.string.view_cart), fontWeight = FontWeight.Bold) }
                        }
                        else -> Button(onClick = onAddToCart, modifier = Modifier.fillMaxWidth().height(52.dp)) {
                            Text(stringResource(R.string.add_to_cart), fontWeight = FontWeight.Bold)
                        }
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The old price appears only when it is strictly above the price. The discount
                    // badge appears only for a positive percent.
                    if (oldPrice != null && oldPrice > price) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            discountPercent?.takeIf { it > 0 }?.let {
                                Text(
                                    stringResource(R.string.discount_percent, it),
                                    modifier = Modifier.clip(CircleShape).background(MaterialTheme.colorScheme.error)
                                        .padding(horizontal = 6.dp, vertical = 1.dp),
                                    color = MaterialTheme.colorScheme.onError,
                                    fontSize = 10.sp,
                                )
                                Spacer(Modifier.width(4.dp))
                            }
                            Text(
                                formatDetailPrice(oldPrice),
                                color = AppTheme.extendedColors.textTertiary,
                                fontSize = 11.sp,
                                textDecoration = TextDecoration.LineThrough,
                            )
                        }
                    }
                    // A price of 0 or less shows the contact-us text instead of an amount.
                    Text(
                        text = if (price > 0L) formatDetailPrice(price) else stringResource(R.string.price_contact_us),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black,
                    )
                }
            }
        }
    }
}

@Composable
private fun StepButton(vector: ImageVector, description: String, enabled: Boolean, onClick: () -> Unit) {
    // enabled decides whether the button reacts; its look and size stay the same either way.
    IconButton(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(AppTheme.extendedColors.surfaceSoft),
    ) {
        Icon(vector, contentDescription = description)
    }
}

@Composable
private fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier, fontSize = 16.sp, fontWeight = FontWeight.Black, color = MaterialTheme.colorScheme.onSurface)
}

/**
 * This is the small, onSurfaceVariant text style used for labels and hints across these sections.
 */
@Composable
private fun MutedText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
}
