package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.SearchOff
import androidx.compose.material.icons.outlined.WorkOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.LocalizedText
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.components.textfield.AppTextField
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.CitySelectorSheet
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.FilterSheet
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.LiveStatsBar
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.OpportunityCard
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.OpportunityCardSkeleton
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

// Cards flow in an adaptive grid with this minimum cell width; the header, stats, toolbar and footer
// groups are grid items spanning the full row (see [fullWidthItem]).
private val CardMinWidth = 340.dp

// Infinite-scroll prefetch threshold: fetch the next page once the last visible row is within this
// many items of the end.
private const val PREFETCH_DISTANCE = 5

/**
 * The live Job Network board — a pure, contract-agnostic Composable.
 *
 * @param uiState exactly one [JobNetworkUiState] (sealed gate): Loading / Error / Success.
 * @param currentTimeMillis the ticking clock, passed to the opportunity cards for relative times.
 * @param filterPreviewCount the live result count of the filter being edited, shown by the filter sheet.
 * @param onAction the single listener; the ViewModel handles every action.
 * @param modifier Modifier applied to the screen's scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JobNetworkScreen(
    uiState: JobNetworkUiState,
    currentTimeMillis: Long,
    filterPreviewCount: Int?,
    onAction: (JobNetworkAction) -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // City selector sheet, opened from the header.
    var showCitySheet by remember { mutableStateOf(false) }
    // Filter sheet, opened from the result toolbar.
    var showFilterSheet by remember { mutableStateOf(false) }
    // One grid state drives both pagination and the FAB's expanded state (firstVisibleItemIndex == 0).
    val gridState = rememberLazyGridState()
    // Index 0 is the "header" item, so this stays true while any part of the header is on screen.
    // derivedStateOf makes readers recompose only when that boolean changes, not on every scroll
    // offset. In Loading and Error the grid state is not attached to any grid, so the index stays
    // 0.
    val isAtTop by remember { derivedStateOf { gridState.firstVisibleItemIndex == 0 } }
    val canvas = MaterialTheme.colorScheme.background

    Scaffold(
        modifier = modifier,
        topBar = {
            AppToolbar(
                title = stringResource(R.string.jn_title),
                onBackClick = remember(onAction) { { onAction(JobNetworkAction.BackClick) } },
                actions = {
                    TextButton(onClick = remember(onAction) { { onAction(JobNetworkAction.MyListingsClick) } }) {
                        Text(
                            text = stringResource(R.string.jn_my_listings),
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            val success = uiState as? JobNetworkUiState.Success
            // FAB only for a permitted user with at least one post; the empty state offers its own CTA.
            if (success != null && success.canCreate && !success.isEmpty) {
                // The FAB collapses to its icon once the header scrolls off. The icon then carries
                // the content description, because the label is gone.
                ExtendedFloatingActionButton(
                    onClick = remember(onAction) { { onAction(JobNetworkAction.CreateClick) } },
                    icon = {
                        Icon(
                            Icons.Filled.Add,
                            // While expanded the label names the action, so the icon stays silent.
                            contentDescription = if (isAtTop) null else stringResource(R.string.jn_create_listing),
                        )
                    },
                    text = { Text(stringResource(R.string.jn_create_listing)) },
                    expanded = isAtTop,
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                )
            }
        },
        containerColor = canvas,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            when (uiState) {
                // The first load shows a skeleton grid, not a blank screen, so the layout keeps
                // its card columns.
                JobNetworkUiState.Loading -> LoadingGrid()
                is JobNetworkUiState.Error -> AppErrorState(
                    message = uiState.message,
                    onRetry = remember(onAction) { { onAction(JobNetworkAction.Retry) } },
                    modifier = Modifier.fillMaxSize(),
                )
                is JobNetworkUiState.Success -> {
                    // gridState lives in the screen, not in SuccessContent. That keeps the scroll
                    // position across Success → Error → Success, and lets the FAB read the same
                    // scroll state.
                    SuccessContent(
                        success = uiState,
                        state = gridState,
                        nowMillis = currentTimeMillis,
                        onAction = onAction,
                        onOpenCitySheet = { showCitySheet = true },
                        onOpenFilterSheet = { showFilterSheet = true },
                    )
                    // The sheet flags are not reset when uiState leaves Success. An open sheet is
                    // hidden during Loading or Error and shows again when Success returns.
                    if (showCitySheet) {
                        // Choosing a city dispatches CityChanged first and then closes the sheet.
                        // Dismissing closes the sheet without any action.
                        CitySelectorSheet(
                            cities = uiState.cities,
                            selectedCityId = uiState.filter.cityId,
                            onCitySelected = remember(onAction) {
                                { id -> onAction(JobNetworkAction.CityChanged(id)); showCitySheet = false }
                            },
                            onDismiss = { showCitySheet = false },
                        )
                    }
                    if (showFilterSheet) {
                        // FilterSheet receives the applied filter and the live preview count.
                        // onPreview dispatches the draft and leaves the sheet open. Apply and
                        // clear dispatch their action and then close the sheet.
                        FilterSheet(
                            filter = uiState.filter,
                            availableRoles = uiState.availableRoles,
                            resultCount = filterPreviewCount,
                            onPreview = remember(onAction) { { draft -> onAction(JobNetworkAction.PreviewFilter(draft)) } },
                            onApply = remember(onAction) { { f -> onAction(JobNetworkAction.FilterChanged(f)); showFilterSheet = false } },
                            onClearAll = remember(onAction) { { onAction(JobNetworkAction.ClearFilters); showFilterSheet = false } },
                            onDismiss = { showFilterSheet = false },
                        )
                    }
                }
            }
        }
    }
}

// ───────────────────────── Success content ─────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SuccessContent(
    success: JobNetworkUiState.Success,
    state: LazyGridState,
    nowMillis: Long,
    onAction: (JobNetworkAction) -> Unit,
    onOpenCitySheet: () -> Unit,
    onOpenFilterSheet: () -> Unit,
) {
    val pullToRefreshState = rememberPullToRefreshState()

    // Fetch the next page as soon as the scroll approaches the end of the loaded items —
    // not only when the footer becomes visible, so loading begins before the user hits the end.
    PrefetchOnApproachingEnd(state = state, success = success, onAction = onAction)

    // The refresh indicator follows success.isRefreshing, so it stays until the state reports the
    // refresh is finished, not just until onRefresh returns.
    PullToRefreshBox(
        isRefreshing = success.isRefreshing,
        onRefresh = remember(onAction) { { onAction(JobNetworkAction.Refresh) } },
        modifier = Modifier.fillMaxSize(),
        state = pullToRefreshState,
    ) {
        // Adaptive grid of cards at least [CardMinWidth] wide; header, stats & toolbar are full-span
        // items, cards flow in columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = CardMinWidth),
            state = state,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = AppSpacing.md,
                end = AppSpacing.md,
                top = 0.dp,
                bottom = 96.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.lg),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.lg),
        ) {
            // Full-span header ▸ subtitle, headline, city selector, search field.
            fullWidthItem(key = "header") {
                // Header, stats and toolbar are always items 0, 1 and 2, ahead of any card, which
                // the prefetch count and isAtTop rely on.
                Header(
                    success = success,
                    onQueryChanged = { onAction(JobNetworkAction.QueryChanged(it)) },
                    onOpenCitySheet = onOpenCitySheet,
                )
            }

            // Full-span live stats bar + role-pulse.
            fullWidthItem(key = "stats") {
                // Selecting a role here dispatches RoleFilterChanged directly, without opening the
                // filter sheet.
                LiveStatsBar(
                    stats = success.stats,
                    roles = success.availableRoles,
                    selectedRole = success.filter.role,
                    onRoleClick = remember(onAction) {
                        { role -> onAction(JobNetworkAction.RoleFilterChanged(role)) }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(0.dp),
                )
            }

            // Full-span toolbar ▸ filter entry + result count.
            fullWidthItem(key = "toolbar") {
                ResultToolbar(
                    success = success,
                    onOpenFilterSheet = onOpenFilterSheet,
                )
            }

            // Full-span empty state (city-empty / filtered-empty).
            if (success.isEmpty) {
                // With no cards, this item sits right after the toolbar. It is a full-span grid
                // item, so pull-to-refresh keeps working on an empty list.
                fullWidthItem(key = "empty") {
                    EmptyResults(success = success, onAction = onAction)
                }
            }
            // Card keys come from opportunity ids. The lazy grid rejects a key used twice, so ids
            // must be unique across every loaded page. They must also never equal the string keys
            // of the full-span items.
            items(success.items, key = { it.id }) { opportunity ->
                OpportunityCard(
                    opportunity = opportunity,
                    nowMillis = nowMillis,
                    currentCityId = success.filter.cityId,
                    onClick = { onAction(JobNetworkAction.OpportunityClick(opportunity.id)) },
                    onContactClick = { onAction(JobNetworkAction.ContactClick(opportunity.id)) },
                )
            }

            // Full-span footer ▸ pagination spinner / non-fatal load-more error.
            if (success.isLoadingMore) {
                // The spinner and the error footer are independent items, so both show if
                // isLoadingMore and loadMoreError are set together.
                fullWidthItem(key = "loadingMore") { LoadMoreSpinner() }
            }
            success.loadMoreError?.let { error ->
                fullWidthItem(key = "loadMoreError") {
                    LoadMoreError(
                        message = error,
                        onRetry = remember(onAction) { { onAction(JobNetworkAction.RetryLoadMore) } },
                    )
                }
            }
        }
    }
}

/**
 * Fetches the next page as soon as the scroll approaches the end of the loaded items (within
 * [PREFETCH_DISTANCE] of the last item), rather than only when the footer spinner becomes visible.
 */
@Composable
private fun PrefetchOnApproachingEnd(
    state: LazyGridState,
    success: JobNetworkUiState.Success,
    onAction: (JobNetworkAction) -> Unit,
) {
    // derivedStateOf so the trigger only flips when crossing the threshold, not on every scroll pixel.
    val shouldLoadMore by remember(success.items.size, success.hasMore) {
        // Keyed on items.size and hasMore so the derived state is rebuilt with the current
        // `success` after each page lands. A lambda built against an older `success` would keep
        // reading a stale hasMore.
        derivedStateOf {
            // The grid's item count includes the header, stats and toolbar items and any footer,
            // not just cards. With 3 header items, 20 cards and a spinner, totalItemsCount is 24,
            // so loading starts once index 19 is visible. Before the first layout nothing is
            // visible, and this returns false.
            val lastVisible = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return@derivedStateOf false
            // Once hasMore is false the trigger never fires, however far the user scrolls.
            success.hasMore &&
                lastVisible >= state.layoutInfo.totalItemsCount - PREFETCH_DISTANCE
        }
    }
    // Runs only when shouldLoadMore changes value. A false→true flip sends one LoadMore. Staying
    // true across a page arrival sends no second request until the value drops to false and rises
    // again.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) onAction(JobNetworkAction.LoadMore)
    }
}

/** Full-span header group: subtitle/headline + city-selector row + search field. */
@Composable
private fun Header(
    success: JobNetworkUiState.Success,
    onQueryChanged: (String) -> Unit,
    onOpenCitySheet: () -> Unit,
) {
    // Top padding separates the app bar from the header content.
    Column(
        modifier = Modifier.padding(top = AppSpacing.sm),
    ) {
        LocalizedText(
            text = stringResource(R.string.jn_subtitle),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(AppSpacing.xs))
        LocalizedText(
            text = stringResource(R.string.jn_headline),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.height(AppSpacing.md))
        CitySelector(
            cityName = success.city?.name.orEmpty(),
            onClick = onOpenCitySheet,
        )
        Spacer(Modifier.height(AppSpacing.sm))

        // The field shows success.searchInput. Each keystroke must reach state through
        // QueryChanged and come back here, or the typed text never appears.
        SearchField(
            query = success.searchInput,
            onQueryChanged = onQueryChanged,
        )
        Spacer(Modifier.height(AppSpacing.sm))
    }
}

/** Pill-shaped city chip that opens the selector sheet. */
@Composable
private fun CitySelector(
    cityName: String,
    onClick: () -> Unit,
) {
    // minimumInteractiveComponentSize keeps a 48dp touch target while the visible chip can be 44dp
    // tall. clip comes before background and clickable so the fill and ripple follow the pill
    // shape. Padding comes last so it only insets the content.
    Row(
        modifier = Modifier
            .minimumInteractiveComponentSize()
            .heightIn(min = 44.dp)
            .clip(AppShapes.pill)
            .background(AppTheme.extendedColors.card)
            .border(BorderStroke(1.dp, AppTheme.extendedColors.hairline), AppShapes.pill)
            .clickable(
                onClickLabel = stringResource(R.string.jn_select_city),
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Outlined.LocationOn,
            contentDescription = null, // decorative; the row's role + label already name the action
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(6.dp))
        // Empty when success.city is null, leaving only the two icons in the chip.
        LocalizedText(
            text = cityName,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.width(2.dp))
        Icon(
            imageVector = Icons.Outlined.ExpandMore,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.size(18.dp),
        )
    }
}

/** Inline search field. The IME "search" action dismisses the keyboard; a clear button shows
 *  while the query is non-empty. */
@Composable
private fun SearchField(
    query: String,
    onQueryChanged: (String) -> Unit,
) {
    // Clearing focus on the IME search action hides the keyboard. The query itself is sent on
    // every change, not on submit.
    val focusManager = LocalFocusManager.current
    AppTextField(
        value = query,
        onValueChange = onQueryChanged,
        placeholder = stringResource(R.string.jn_search_hint),
        modifier = Modifier.fillMaxWidth(),
        imeAction = ImeAction.Search,
        keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
        leadingIcon = {
            Icon(
                imageVector = Icons.Outlined.Search,
                contentDescription = null, // decorative; the field's placeholder names the field
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        },
        trailingIcon = if (query.isNotEmpty()) {
            {
                // Clearing sends "" through the same callback as typing, so the ViewModel handles
                // it as an ordinary query change.
                IconButton(onClick = remember(onQueryChanged) { { onQueryChanged("") } }) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = stringResource(R.string.jn_clear_search),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        } else null,
    )
}

/** Full-span toolbar row: filter button at the start + total result count on the end. */
@Composable
private fun ResultToolbar(
    success: JobNetworkUiState.Success,
    onOpenFilterSheet: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Bordered pill filter button; the border turns primary while filters are active.
        Row(
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .heightIn(min = 36.dp)
                .clip(AppShapes.pill)
                .background(AppTheme.extendedColors.card)
                .border(
                    BorderStroke(
                        1.dp,
                        if (success.filter.activeCount > 0) MaterialTheme.colorScheme.primary
                        else AppTheme.extendedColors.hairline,
                    ),
                    AppShapes.pill,
                )
                .clickable(role = Role.Button, onClick = onOpenFilterSheet)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Outlined.FilterList,
                contentDescription = null, // decorative; "Filters" label names the action for TalkBack
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.size(16.dp),
            )
            Spacer(Modifier.width(6.dp))
            LocalizedText(
                text = stringResource(R.string.jn_filters),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The count badge and the primary border both key off activeCount > 0. A zero count
            // shows neither.
            if (success.filter.activeCount > 0) {
                Spacer(Modifier.width(4.dp))
                LocalizedText(
                    text = success.filter.activeCount.toString(),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // The weighted spacer pushes the result count to the end edge, and the count ellipsizes if
        // space runs out.
        Spacer(Modifier.weight(1f))
        // With a null totalCount the count text is omitted and the row shows only the filter
        // button.
        success.totalCount?.let { total ->
            LocalizedText(
                text = stringResource(R.string.jn_results_count, total.toString()),
                style = MaterialTheme.typography.labelSmall,
                color = AppTheme.extendedColors.textTertiary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Two empty cases. A narrowed filter offers clearing the filters. Otherwise the city has no posts,
 * and the create button appears only when canCreate is true. The FAB is hidden while isEmpty, so
 * this is the only create entry in that state.
 */
@Composable
private fun EmptyResults(
    success: JobNetworkUiState.Success,
    onAction: (JobNetworkAction) -> Unit,
) {
    val cityName = success.city?.name.orEmpty()
    if (success.filter.isNarrowed) {
        AppEmptyState(
            title = stringResource(R.string.jn_empty_filtered_title),
            message = stringResource(R.string.jn_empty_filtered_message),
            modifier = Modifier.padding(vertical = AppSpacing.xl),
            icon = Icons.Outlined.SearchOff,
            actionLabel = stringResource(R.string.jn_clear_filters),
            onAction = remember(onAction) { { onAction(JobNetworkAction.ClearFilters) } },
        )
    } else {
        // With no city, cityName is empty and the title is formatted with an empty string.
        AppEmptyState(
            title = stringResource(R.string.jn_empty_city_title, cityName),
            message = stringResource(R.string.jn_empty_city_message),
            modifier = Modifier.padding(vertical = AppSpacing.xl),
            icon = Icons.Outlined.WorkOutline,
            actionLabel = if (success.canCreate) stringResource(R.string.jn_create_listing) else null,
            onAction = remember(onAction) { { onAction(JobNetworkAction.CreateClick) } },
        )
    }
}

/** Skeleton grid shown while the first page loads. */
@Composable
private fun LoadingGrid() {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = CardMinWidth),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.lg),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.lg),
    ) {
        // Four fixed placeholder cards keyed 0 to 3. This grid uses its own state, so skeleton
        // scrolling does not carry over to the results grid.
        items(List(4) { it }, key = { it }) { OpportunityCardSkeleton() }
    }
}

/** Small inline spinner shown at the grid footer while the next page is in flight. */
@Composable
internal fun LoadMoreSpinner() {
    // stringResource is composable and cannot be called inside the semantics block, so the text is
    // resolved here first.
    val description = stringResource(R.string.jn_loading_more)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppSpacing.md)
            .semantics {
                // The polite live region lets a screen reader announce the loading text when the
                // spinner appears, without interrupting current speech.
                liveRegion = LiveRegionMode.Polite
                contentDescription = description
            },
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            strokeWidth = 2.5.dp,
        )
    }
}

/** Non-fatal "couldn't load more" line with a retry. Existing cards stay visible. */
@Composable
private fun LoadMoreError(
    message: String,
    onRetry: () -> Unit,
) {
    // sm plus 4dp of inner padding keeps the message clear of the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.sm)
            .background(AppTheme.extendedColors.surfaceSoft)
            .padding(AppSpacing.sm + 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LocalizedText(
            text = message,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.weight(1f),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        TextButton(onClick = onRetry) {
            Text(
                text = stringResource(R.string.jn_retry),
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/** Adds [content] as a single grid item spanning the full row width (header/footer groups). */
private fun LazyGridScope.fullWidthItem(
    key: String,
    content: @Composable () -> Unit,
) {
    // maxLineSpan is the column count of the current line, so the item fills the whole row whether
    // the adaptive grid shows one column or several.
    item(key = key, span = { GridItemSpan(maxLineSpan) }) { content() }
}
