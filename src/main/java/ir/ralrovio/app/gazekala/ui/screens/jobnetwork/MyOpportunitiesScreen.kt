/*
 * Renders the owner's listing management screen from a MyOpportunitiesUiState and turns every
 * gesture into a MyOpportunitiesAction passed to onAction. The only local state is the list scroll
 * position and a pending close id. MyOpportunitiesScreen shows skeletons, an error view or
 * SuccessList depending on the state. Row actions pass through a guard that diverts status actions
 * needing confirmation into a bottom sheet. SuccessList adds pull-to-refresh, an empty state and
 * paging, sending LoadMore when the last visible entry comes within PREFETCH_DISTANCE of the end.
 * MyOpportunityRow draws one card whose edit and lifecycle buttons are disabled while that listing
 * is busy.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.PostAdd
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.designsystem.appSurfaceDepth
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.CloseListingConfirmSheet
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.OpportunityCardSkeleton
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.RoleBadge
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.StatusBadge
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.availableActions
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.isEditable
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.labelRes
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.needsConfirmation
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.rememberRelativeTimeText
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

// How many items before the end of the loaded list triggers loading the next page.
private const val PREFETCH_DISTANCE = 4

/** Pure my-listings screen — list or empty/error/loading state, pull-to-refresh and FAB. */
@Composable
fun MyOpportunitiesScreen(
    uiState: MyOpportunitiesUiState,
    now: Long,
    onAction: (MyOpportunitiesAction) -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // Remembered here, outside the state switch, so the FAB can read the scroll position and the
    // position survives while uiState passes through Loading or Error and back to Success.
    val listState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the Boolean flips, not on every scroll
    // offset change; moving from index 0 to index 1 turns it false and collapses the FAB.
    val isAtTop by remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
    // Id of the listing the user is about to close; non-null while the confirm sheet is open.
    var pendingCloseId by remember { mutableStateOf<String?>(null) }
    // Intercept status actions that need confirmation behind a bottom-sheet confirmation.
    val guardedOnAction: (MyOpportunitiesAction) -> Unit = { action ->
        if (action is MyOpportunitiesAction.StatusActionClick &&
            action.action.needsConfirmation
        ) {
            // The action is not forwarded yet. Only the id is stored, and because pendingCloseId
            // is now non-null the confirm sheet at the end of this function is composed on the
            // next pass. Its confirm handler sends CLOSE for this id.
            pendingCloseId = action.id
        } else {
            // Everything else goes straight to the caller, including open, edit, refresh and
            // status actions whose needsConfirmation is false.
            onAction(action)
        }
    }

    // The confirm sheet is composed after the Scaffold rather than inside its content, so it is
    // not affected by the content padding or the state switch.
    Scaffold(
        modifier = modifier,
        topBar = {
            AppToolbar(
                title = stringResource(R.string.jn_my_listings),
                onBackClick = { onAction(MyOpportunitiesAction.BackClick) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            // Hidden when the list is empty; the empty state has its own inline "create" button.
            val success = uiState as? MyOpportunitiesUiState.Success
            if (success == null || !success.isEmpty) {
                // The FAB is also shown in Loading and Error, because the cast yields null there.
                // It shows its full label only at the top of the list. The icon gets a content
                // description only when collapsed, since the visible text already names the button
                // when expanded.
                ExtendedFloatingActionButton(
                    onClick = { onAction(MyOpportunitiesAction.CreateClick) },
                    expanded = isAtTop,
                    icon = {
                        Icon(
                            imageVector = Icons.Filled.Add,
                            contentDescription = if (!isAtTop) stringResource(R.string.jn_create_listing) else null,
                        )
                    },
                    text = { Text(stringResource(R.string.jn_create_listing)) },
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                )
            }
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
        ) {
            // The when is exhaustive over the three states, so adding a state forces a branch
            // here.
            when (uiState) {
                MyOpportunitiesUiState.Loading -> {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(AppSpacing.md),
                        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
                    ) {
                        // A fixed three placeholder cards, independent of how many listings will
                        // arrive.
                        repeat(3) { OpportunityCardSkeleton() }
                    }
                }

                is MyOpportunitiesUiState.Error ->
                    AppErrorState(
                        message = uiState.message,
                        onRetry = { onAction(MyOpportunitiesAction.Retry) },
                        modifier = Modifier.fillMaxSize(),
                    )

                is MyOpportunitiesUiState.Success ->
                    SuccessList(
                        uiState = uiState,
                        state = listState,
                        now = now,
                        onAction = guardedOnAction,
                    )
            }
        }
    }

    // Ask for confirmation before closing a listing.
    pendingCloseId?.let { closeId ->
        CloseListingConfirmSheet(
            onConfirm = {
                pendingCloseId = null
                onAction(MyOpportunitiesAction.StatusActionClick(closeId, OpportunityStatusAction.CLOSE))
            },
            onDismiss = { pendingCloseId = null },
        )
    }
}

/**
 * Opt-in needed for PullToRefreshBox, which Material 3 marks as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SuccessList(
    uiState: MyOpportunitiesUiState.Success,
    state: LazyListState,
    now: Long,
    onAction: (MyOpportunitiesAction) -> Unit,
) {
    // Load the next page when the reader nears the end of the list and there is more to fetch.
    val shouldLoadMore by remember(uiState.items.size, uiState.hasMore) {
        // The remember keys recreate this derived state when the page grows or hasMore changes, so
        // it captures the new uiState. Inside, layoutInfo is read, so it re-evaluates while
        // scrolling. With 20 rows and no footer, totalItemsCount is 20 and the flag becomes true
        // once the last visible index reaches 16. A footer item raises the total to 21 and the
        // threshold to 17.
        derivedStateOf {
            val lastVisible = state.layoutInfo.visibleItemsInfo.lastOrNull()
            uiState.hasMore && lastVisible != null &&
                lastVisible.index >= state.layoutInfo.totalItemsCount - PREFETCH_DISTANCE
        }
    }
    // Keyed on the Boolean value, so LoadMore is sent only when the flag changes to true. While it
    // stays true across recompositions, no further request is sent until it drops to false and
    // rises again.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) onAction(MyOpportunitiesAction.LoadMore)
    }

    // The refresh indicator is driven entirely by uiState.isRefreshing; onRefresh only emits
    // Refresh and expects the caller to update that flag.
    PullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = { onAction(MyOpportunitiesAction.Refresh) },
        modifier = Modifier.fillMaxSize(),
    ) {
        if (uiState.isEmpty) {
            // The empty Box is made vertically scrollable so the pull gesture still has scrollable
            // content to act on, letting the user refresh an empty list.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.Center,
            ) {
                AppEmptyState(
                    title = stringResource(R.string.jn_my_empty_title),
                    message = stringResource(R.string.jn_my_empty_message),
                    icon = Icons.Outlined.PostAdd,
                    actionLabel = stringResource(R.string.jn_create_listing),
                    onAction = { onAction(MyOpportunitiesAction.CreateClick) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppSpacing.xl),
                )
            }
        } else {
            // Uses the list state hoisted in MyOpportunitiesScreen, so the FAB and the prefetch
            // check observe the same scroll position.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = state,
                // Bottom clearance keeps the last row clear of the FAB.
                contentPadding = PaddingValues(
                    start = AppSpacing.md,
                    top = AppSpacing.md,
                    end = AppSpacing.md,
                    bottom = 96.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
            ) {
                // Keying rows by id keeps each row's identity across refreshes and appended pages.
                // Ids must be unique within the list, since LazyColumn rejects duplicate keys.
                items(
                    items = uiState.items,
                    key = { it.id },
                ) { opp ->
                    val isUpdating = opp.id == uiState.busyListingId
                    // busyListingId is a single id, so at most one row shows as updating at a
                    // time. When it matches no listing, every row stays enabled.
                    MyOpportunityRow(
                        opportunity = opp,
                        now = now,
                        isUpdating = isUpdating,
                        onAction = onAction,
                    )
                }

                // Bottom footer for pagination: spinner while fetching more, or an inline retry when
                // an "append" fetch failed (the loaded rows above remain on screen).
                if (uiState.isLoadingMore) {
                    // Footer entries count toward totalItemsCount, so while this spinner is shown
                    // the prefetch threshold in shouldLoadMore moves down by one.
                    item(key = "loadingMore") {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = AppSpacing.md),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.5.dp)
                        }
                    }
                }
                // This footer does not depend on isLoadingMore; if both fields are set, the
                // spinner and the error row appear one after the other.
                uiState.loadMoreError?.let { message ->
                    item(key = "loadMoreError") {
                        // Clipped before the background so the soft fill follows the small shape's
                        // corners; the message takes the remaining width and the button keeps its
                        // natural size.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(AppShapes.sm)
                                .background(AppTheme.extendedColors.surfaceSoft)
                                .padding(AppSpacing.sm + 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = message,
                                modifier = Modifier.weight(1f),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelMedium,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                            // Sends RetryLoadMore, not the Retry used by the full-screen error, so
                            // the rows already loaded stay on screen while only the next page is
                            // requested again.
                            TextButton(onClick = { onAction(MyOpportunitiesAction.RetryLoadMore) }) {
                                Text(stringResource(R.string.jn_retry))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Thin management row: status + role, title, engagement stats and the available lifecycle actions.
 */
@Composable
internal fun MyOpportunityRow(
    opportunity: Opportunity,
    now: Long,
    isUpdating: Boolean,
    onAction: (MyOpportunitiesAction) -> Unit,
) {
    // Computed from status on each composition; an empty result together with a non-editable
    // status removes the whole action bar below.
    val actions = opportunity.status.availableActions()
    // clip precedes background and clickable so both the fill and the click ripple follow the card
    // shape. padding comes last, so the click target also covers the padded margin of the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .appSurfaceDepth(AppShapes.card)
            .clip(AppShapes.card)
            .background(AppTheme.extendedColors.card)
            .clickable(
                onClickLabel = stringResource(R.string.jn_open_listing),
                role = Role.Button,
            ) { onAction(MyOpportunitiesAction.OpportunityClick(opportunity.id)) }
            .padding(AppSpacing.md),
    ) {
        // The weighted spacer pushes the role badge to the far end, opposite the status badge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            StatusBadge(opportunity.status)
            Spacer(Modifier.weight(1f))
            RoleBadge(opportunity.role)
        }
        Spacer(Modifier.height(AppSpacing.sm + 2.dp))
        Text(
            text = opportunity.title,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Show the rejection reason when there is one.
        opportunity.rejectionReason?.let { reason ->
            Spacer(Modifier.height(AppSpacing.xs))
            // Unlike the title, the rejection reason has no line limit, so a long reason makes the
            // card taller instead of being cut off.
            Text(
                text = reason,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error,
            )
        }
        Spacer(Modifier.height(AppSpacing.sm))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Counts are converted to strings before formatting, so the resource's placeholders
            // receive text. weight(1f) lets the date on the right take its natural width first and
            // leaves the stats whatever remains.
            Text(
                text = stringResource(
                    R.string.jn_my_stats,
                    opportunity.viewCount.toString(),
                    opportunity.contactCount.toString(),
                ),
                style = MaterialTheme.typography.labelSmall,
                color = AppTheme.extendedColors.textTertiary,
                modifier = Modifier.weight(1f),
            )
            // Relative time is measured against the caller's now rather than the clock, so every
            // row uses the same reference instant and changes only when now changes.
            Text(
                text = opportunity.effectiveDate.rememberRelativeTimeText(now),
                style = MaterialTheme.typography.labelSmall,
                color = AppTheme.extendedColors.textTertiary,
            )
        }
        // The divider and button row appear only when there is at least one lifecycle action or
        // the status allows editing.
        if (actions.isNotEmpty() || opportunity.status.isEditable()) {
            Spacer(Modifier.height(AppSpacing.sm))
            HorizontalDivider(thickness = 1.dp, color = AppTheme.extendedColors.hairline)
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (opportunity.status.isEditable()) {
                    // While the listing is updating, the edit and action buttons stay visible but
                    // disabled; the card's own click that opens the listing remains active.
                    TextButton(
                        onClick = { onAction(MyOpportunitiesAction.EditClick(opportunity.id)) },
                        enabled = !isUpdating,
                    ) { Text(stringResource(R.string.jn_edit_listing)) }
                }
                // When this row is built by SuccessList, onAction is the guarded handler, so an
                // action needing confirmation opens the close sheet instead of going out directly.
                actions.forEach { action ->
                    TextButton(
                        onClick = {
                            onAction(MyOpportunitiesAction.StatusActionClick(opportunity.id, action))
                        },
                        enabled = !isUpdating,
                    ) {
                        Text(
                            text = stringResource(action.labelRes),
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                }
                // A small inline spinner placed after the buttons marks the row the caller reports
                // as busy.
                if (isUpdating) {
                    Spacer(Modifier.width(AppSpacing.sm))
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                }
            }
        }
    }
}
