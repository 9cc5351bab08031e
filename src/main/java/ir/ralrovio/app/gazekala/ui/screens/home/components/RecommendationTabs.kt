/*
 * Renders the home screen's recommendations block: a header with a see-all action, a segmented tab
 * strip when there is more than one tab, and a crossfaded body for the active tab showing
 * products, jobs or specialists. RecommendationSection keeps the chosen tab's name in saveable
 * state and resolves it against the current list. It then hands that one resolved tab to the
 * header callback, the strip and the Crossfade, so all three agree. Each body takes a SectionState
 * and draws cards from the Ready data, or three skeleton placeholders for any other state.
 * ProductCard and SpecialistCard are internal, so other files in the module can reuse them.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.AppCurrency
import ir.ralrovio.app.gazekala.core.currency.currencyLabel
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppOutlineButton
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonListRow
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.components.PurityDotLabel
import ir.ralrovio.app.gazekala.ui.screens.category.components.tilePalette
import ir.ralrovio.app.gazekala.ui.screens.home.HomeJobItem
import ir.ralrovio.app.gazekala.ui.screens.home.HomeSpecialistItem
import ir.ralrovio.app.gazekala.ui.screens.home.RecommendationTab
import ir.ralrovio.app.gazekala.ui.screens.home.SectionState
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.labelRes
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.ui.util.formatGroupedNumber

/**
 * Requires a non-empty tabs list, since both the initial state and the fallback call tabs.first(),
 * which throws on an empty list.
 */
@Composable
fun RecommendationSection(
    tabs: List<RecommendationTab>,
    products: SectionState<List<ProductUiModel>>,
    jobs: SectionState<List<HomeJobItem>>,
    specialists: SectionState<List<HomeSpecialistItem>>,
    onSeeAllClick: (RecommendationTab) -> Unit,
    onProductClick: (productId: String) -> Unit,
    onOpportunityClick: (opportunityId: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Stores the tab's name string rather than the tab itself, and rememberSaveable can keep a
    // String across configuration changes without a custom saver. The initializer runs only on
    // first composition, so a later change to tabs does not reset the choice.
    var selectedName by rememberSaveable { mutableStateOf(tabs.first().name) }
    // Falls back to the first tab when the saved name is not in the current list. For example,
    // with tabs [Products, Jobs] and a saved name of "Specialists", the section shows Products.
    // selectedName itself is left unchanged, so the earlier choice comes back if that tab
    // reappears.
    val tab = tabs.firstOrNull { it.name == selectedName } ?: tabs.first()
    Column(modifier.fillMaxWidth()) {
        // The see-all callback receives the resolved tab, so it always matches the body being
        // shown.
        HomeSectionHeader(
            title = stringResource(R.string.home_recommendations_title),
            seeAllLabel = stringResource(R.string.home_see_all),
            onSeeAll = { onSeeAllClick(tab) }
        )
        Spacer(Modifier.height(8.dp))

        // With a single tab, both the strip and its trailing spacer are skipped, and the body sits
        // directly under the header.
        if (tabs.size > 1) {
            SegmentedTabs(
                tabs = tabs,
                tab = tab,
                onTabClick = { selectedName = it.name },
                modifier = Modifier.padding(horizontal = HomeDimens.screenPadding)
            )
            Spacer(Modifier.height(14.dp))
        }

        // While the transition runs, both the outgoing and incoming bodies are composed. The
        // branch therefore switches on the lambda's active value, not on tab, so the fading-out
        // content keeps drawing its own tab.
        Crossfade(targetState = tab, label = "recommendation_tab") { active ->
            when (active) {
                RecommendationTab.Products -> ProductsRow(products, onProductClick)
                RecommendationTab.Jobs -> JobsList(jobs, onOpportunityClick)
                // A specialist tap goes through the same opportunity callback, carrying the
                // specialist's id.
                RecommendationTab.Specialists -> SpecialistsRow(specialists, onOpportunityClick)
            }
        }
    }
}

/**
 * Draws a pill-shaped container in which every option gets equal width via weight(1f). Only the
 * option equal to tab gets a raised card background plus primary, bold text. selectableGroup and
 * Role.Tab expose the options to accessibility services as one tab group.
 */
@Composable
private fun SegmentedTabs(
    tabs: List<RecommendationTab>,
    tab: RecommendationTab,
    onTabClick: (RecommendationTab) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier
            .fillMaxWidth()
            .height(HomeDimens.tabsHeight)
            .clip(HomeDimens.buttonShape)
            .background(AppTheme.extendedColors.segmentedContainer)
            .padding(4.dp)
            .selectableGroup()
    ) {
        tabs.forEach { option ->
            val selected = option == tab
            val tabShape = RoundedCornerShape(12.dp)
            // Modifier order matters here. The shadow and background come before clip, so the
            // shadow is not cut off. The clip comes before selectable, so the press ripple stays
            // inside the rounded shape.
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .then(
                        if (selected) Modifier
                            .shadow(1.dp, tabShape, ambientColor = MaterialTheme.colorScheme.onSurface.copy(0.08f))
                            .background(AppTheme.extendedColors.card, tabShape)
                        else Modifier
                    )
                    .clip(tabShape)
                    .selectable(
                        selected = selected,
                        role = Role.Tab,
                        onClick = { onTabClick(option) }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(option.titleRes),
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The when runs inside the LazyRow's item scope and emits either the real products or skeleton
 * items, never both.
 */
@Composable
private fun ProductsRow(
    state: SectionState<List<ProductUiModel>>,
    onProductClick: (productId: String) -> Unit
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = HomeDimens.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        when (state) {
            is SectionState.Ready -> itemsIndexed(state.data, key = { _, item -> item.id }) { index, product ->
                ProductCard(
                    model = product,
                    index = index,
                    onClick = { onProductClick(product.id) }
                )
            }
            // Skeleton placeholders until the data is ready, with stable per-index keys.
            else -> items(count = 3, key = { "product_skeleton_$it" }, contentType = { "product_skeleton" }) {
                ProductSkeletonItem()
            }
        }
    }
}

/**
 * Builds a fixed-size product tile with three parts. At the top is a layered image area with
 * badges, in the middle a two-line title, and at the bottom a price row pinned by a weighted
 * spacer. The whole card is one click target.
 */
@Composable
internal fun ProductCard(model: ProductUiModel, index: Int, onClick: () -> Unit) {
    val ext = AppTheme.extendedColors
    // The colours come from the item's position, not the product, so a reordered list recolours
    // the tiles.
    val palette = tilePalette(index)
    val context = LocalContext.current

    // Remembered per image URL so recomposition doesn't rebuild the request; crossfade is off.
    val imageRequest = remember(model.imageUrl) {
        ImageRequest.Builder(context)
            .data(model.imageUrl.ifBlank { null })
            .crossfade(false)
            .build()
    }

    Column(
        Modifier
            .width(HomeDimens.productCardWidth)
            .height(HomeDimens.productCardHeight)
            .homeCard()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(6.dp)
    ) {
        // Children of this Box draw in declaration order: the decorative circle, then the bag
        // icon, then the photo, then the badges on top.
        Box(
            Modifier
                .fillMaxWidth()
                .height(HomeDimens.productImageHeight)
                .clip(HomeDimens.productImageShape)
                .background(palette.background)
        ) {
            // The 96dp circle is aligned to the bottom-end corner and pushed 26dp further out on
            // each axis. The parent clip then trims it, leaving a 70 by 70dp arc in the corner.
            // Both the alignment and the offset follow layout direction, so the arc stays in the
            // end corner in right-to-left layouts.
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = 26.dp, y = 26.dp)
                    .size(96.dp)
                    .clip(CircleShape)
                    .background(palette.circle)
            )
            Icon(
                imageVector = Icons.Outlined.ShoppingBag,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(32.dp),
                tint = palette.ink.copy(alpha = 0.3f)
            )
            // Unavailable products are dimmed to 45% opacity, and the out-of-stock label is drawn
            // over them further down.
            AsyncImage(
                model = imageRequest,
                contentDescription = model.title,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                contentScale = ContentScale.Fit,
                alpha = if (model.isAvailable) 1f else 0.45f
            )
            // The discount badge sits in the top-end corner and the purity label in the top-start
            // corner, so the two never overlap.
            if (model.discountPercent != null) {
                Text(
                    text = stringResource(R.string.shop_discount_badge, model.discountPercent),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.error)
                        .padding(horizontal = 7.dp, vertical = 2.dp),
                    color = MaterialTheme.colorScheme.onError,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Black
                )
            }
            if (model.purityPercent != null) {
                PurityDotLabel(
                    percent = model.purityPercent,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(8.dp),
                    background = ext.card.copy(alpha = 0.94f)
                )
            }
            if (!model.isAvailable) {
                Text(
                    text = stringResource(R.string.search_out_of_stock),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(8.dp)
                        .clip(CircleShape)
                        .background(ext.card)
                        .padding(horizontal = 10.dp, vertical = 3.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // minLines and maxLines are both 2, so every title takes the same height, which keeps the
        // price rows level across neighbouring cards.
        Text(
            text = model.title,
            modifier = Modifier.padding(horizontal = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 19.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )
        // Pushes the price row to the bottom of the card.
        Spacer(Modifier.weight(1f))
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                // A non-positive price hides the price row.
                if (model.price > 0L) {
                    // The struck-through old price appears above the current price only when
                    // oldPrice is non-null, and only inside the positive-price branch.
                    model.oldPrice?.let { old ->
                        Text(
                            text = formatGroupedNumber(AppCurrency.fromOrderAmount(old)),
                            color = ext.textTertiary,
                            fontSize = 10.sp,
                            textDecoration = TextDecoration.LineThrough,
                            maxLines = 1
                        )
                    }
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(
                            text = formatGroupedNumber(AppCurrency.fromOrderAmount(model.price)),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Black,
                            maxLines = 1
                        )
                        Spacer(Modifier.width(3.dp))
                        Text(
                            text = currencyLabel(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 10.sp,
                            maxLines = 1
                        )
                    }
                }
            }
            // The arrow circle has no click handler or description of its own; taps land on the
            // card's clickable.
            Box(
                Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(ext.emerald),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = ext.onEmerald
                )
            }
        }
    }
}

/**
 * A plain Column composes every job at once, with no keys or recycling. Spacing and side padding
 * match the product and specialist rows.
 */
@Composable
private fun JobsList(
    state: SectionState<List<HomeJobItem>>,
    onOpportunityClick: (opportunityId: String) -> Unit
) {
    // The Column is padded on both sides, since a non-lazy column has no contentPadding.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = HomeDimens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        when (state) {
            is SectionState.Ready -> state.data.forEach { job ->
                JobRow(job, onClick = { onOpportunityClick(job.id) })
            }
            // Skeleton rows until the data is ready.
            else -> repeat(3) { SkeletonListRow(size = HomeDimens.jobAvatar) }
        }
    }
}

/**
 * Draws one job as a full-width clickable card. The card holds a letter avatar, the title on one
 * line, then the city with an optional cooperation-type chip, and a trailing arrow.
 */
@Composable
private fun JobRow(item: HomeJobItem, onClick: () -> Unit) {
    val ext = AppTheme.extendedColors
    Row(
        Modifier
            .fillMaxWidth()
            .homeCard(HomeDimens.buttonShape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Initial of the owner, or of the title when the owner name is blank.
        LetterAvatar(
            name = item.ownerName.ifBlank { item.title },
            size = HomeDimens.jobAvatar,
            containerColor = ext.goldContainer,
            contentColor = ext.onGoldContainer,
            shape = HomeDimens.chipShape
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = item.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.cityName,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    maxLines = 1
                )
                // The chip and its spacer appear only when cooperationType is set. The label text
                // comes from that value's labelRes string resource.
                if (item.cooperationType != null) {
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(item.cooperationType.labelRes),
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(ext.navIndicator)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1
                    )
                }
            }
        }
        // The arrow is decorative, with a null description; the whole row handles the click.
        Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * Mirrors ProductsRow for specialists: items are keyed by id when Ready, otherwise three keyed
 * skeletons. The caller passes the opportunity callback in as onSpecialistClick.
 */
@Composable
private fun SpecialistsRow(
    state: SectionState<List<HomeSpecialistItem>>,
    onSpecialistClick: (specialistId: String) -> Unit
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = HomeDimens.screenPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        when (state) {
            is SectionState.Ready -> items(state.data, key = { it.id }, contentType = { "specialist" }) { item ->
                SpecialistCard(item, onClick = { onSpecialistClick(item.id) })
            }
            // Skeleton placeholders until the data is ready.
            else -> items(count = 3, key = { "specialist_skeleton_$it" }, contentType = { "specialist_skeleton" }) {
                SpecialistSkeletonItem()
            }
        }
    }
}

/**
 * Draws a centred specialist card: an avatar, the name and field each on one line, an optional
 * star rating, and a booking button. The card and the button both call the same onClick.
 */
@Composable
internal fun SpecialistCard(item: HomeSpecialistItem, onClick: () -> Unit) {
    val ext = AppTheme.extendedColors
    val context = LocalContext.current
    Column(
        Modifier
            .width(HomeDimens.specialistCardWidth)
            .homeCard()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Initial underneath, the photo on top: a failed load leaves the letter visible.
            LetterAvatar(
                name = item.name,
                size = 60.dp,
                containerColor = MaterialTheme.colorScheme.inverseSurface,
                contentColor = ext.gold,
                borderColor = ext.goldDeep,
                fontSize = 22.sp
            )
            // The image request is built and remembered only when a non-blank URL exists.
            // Otherwise only the letter avatar is drawn.
            if (!item.avatarUrl.isNullOrBlank()) {
                val avatarRequest = remember(item.avatarUrl) {
                    ImageRequest.Builder(context)
                        .data(item.avatarUrl)
                        .crossfade(false)
                        .build()
                }
                // The photo matches the letter avatar's 60dp circle and gold border, so a loaded
                // photo covers the letter exactly.
                AsyncImage(
                    model = avatarRequest,
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .clip(CircleShape)
                        .border(2.dp, ext.goldDeep, CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = item.name,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = item.field,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Without a rating, both the star row and its spacer are omitted.
        if (item.rating != null) {
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.Star, null, modifier = Modifier.size(14.dp), tint = ext.ratingStar)
                Spacer(Modifier.width(2.dp))
                Text(
                    text = String.format(java.util.Locale.US, "%.1f", item.rating),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // The booking button reuses the card's onClick, so it leads to the same place as tapping
        // the card.
        AppOutlineButton(
            text = stringResource(R.string.home_specialist_book),
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            height = 36.dp,
            shape = RoundedCornerShape(12.dp)
        )
    }
}
