/*
 * Renders the wallet's transaction history from a WalletUiState: a skeleton while loading, a
 * centred message with a retry button on error, or a pull-to-refresh list of transactions grouped
 * by date below a collapsible filter bar. Every user intent leaves through onAction as a
 * WalletAction (back, refresh, filter change, next page). The screen holds no filter or wallet
 * data of its own, so the selected filter and the refresh spinner change only when the caller
 * passes new values back in. One LazyListState drives the list, the scroll watcher that hides and
 * shows the filter bar, and the bar's shadow elevation.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonGroupDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MotionScheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.ToggleButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * The filter and isRefreshing parameters are inputs only: tapping a filter or pulling to refresh
 * sends an action, and nothing on screen changes until the caller recomposes with new values.
 */
@Composable
fun TransactionScreen(
    uiState: WalletUiState,
    modifier: Modifier = Modifier,
    filter: TransactionFilter = TransactionFilter.ALL,
    isRefreshing: Boolean = false,
    onAction: (WalletAction) -> Unit,
) {
    // The list state is created above the when, so the same instance is kept while uiState
    // switches between Loading, Success and Error, and the LaunchedEffect below observes it from
    // the first composition.
    val listState = rememberLazyListState()
    val haptic = LocalHapticFeedback.current
    val motion = MaterialTheme.motionScheme
    // The bar's shadow is 6.dp whenever the list is scrolled away from its top (canScrollBackward)
    // and 0.dp at the top, so a shadow appears only when rows sit under the bar.
    val filterSurfaceElevation by animateDpAsState(
        targetValue = if (listState.canScrollBackward) 6.dp else 0.dp,
        animationSpec = motion.fastSpatialSpec(),
        label = "filterElevation",
    )

    // Filter bar hides on downward scroll, reappears on upward scroll.
    val isFilterBarVisible = remember { mutableStateOf(true) }
    // These two holders are written and read only inside the collector below and act as the
    // baseline for the previous scroll position; composition never reads them.
    val previousFirstVisibleIndex = remember { mutableStateOf(0) }
    val previousFirstVisibleOffset = remember { mutableStateOf(0) }

    // Keyed on listState, the collector starts once and restarts only if a different LazyListState
    // is passed in.
    LaunchedEffect(listState) {
        // snapshotFlow emits a new Triple each time any of the three values changes, and it skips
        // values equal to the previous emission.
        snapshotFlow {
            Triple(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
                listState.isScrollInProgress,
            )
        }.collect { (currentIndex, currentOffset, isScrolling) ->
            if (!isScrolling) {
                // While no scroll is in progress the baseline follows the list without touching
                // visibility, so the next gesture is compared against the position where it
                // actually starts.
                previousFirstVisibleIndex.value = currentIndex
                previousFirstVisibleOffset.value = currentOffset
                return@collect
            }
            val prevIndex = previousFirstVisibleIndex.value
            val prevOffset = previousFirstVisibleOffset.value
            // Within the same first item, a move has to exceed 4 pixels to count, which ignores
            // jitter. For example, from index 3 at offset 100, offset 103 changes nothing, while
            // offset 110 counts as scrolling down and hides the bar.
            val scrollingDown = currentIndex > prevIndex ||
                (currentIndex == prevIndex && currentOffset > prevOffset + 4)
            // Moving to an earlier first item counts as upward at once, whatever the offset.
            val scrollingUp = currentIndex < prevIndex ||
                (currentIndex == prevIndex && currentOffset < prevOffset - 4)

            // If neither direction is detected (a move of 4 pixels or less), the bar keeps its
            // current visibility.
            when {
                scrollingDown -> isFilterBarVisible.value = false
                scrollingUp -> isFilterBarVisible.value = true
            }

            // The baseline is updated on every emission, so direction is judged step by step and a
            // reversal mid-gesture shows up on the next emission.
            previousFirstVisibleIndex.value = currentIndex
            previousFirstVisibleOffset.value = currentOffset
        }
    }

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            AppToolbar(
                title = stringResource(R.string.transactions_title),
                showBack = true,
                onBackClick = { onAction(WalletAction.BackClick) },
            )
        },
    ) { innerPadding ->
        when (uiState) {
            is WalletUiState.Loading -> {
                // innerPadding keeps the skeleton below the toolbar, as it does for the other two
                // states.
                WalletSkeletonLoading(modifier = Modifier.fillMaxSize().padding(innerPadding))
            }

            is WalletUiState.Success -> {
                val wallet = uiState.wallet
                val pullToRefreshState = rememberPullToRefreshState()
                val allTransactions = wallet.recentTransactions
                // The filtered list is recomputed only when the transaction list or the filter
                // changes, not on every recomposition.
                val filtered = remember(allTransactions, filter) {
                    when (filter) {
                        TransactionFilter.ALL -> allTransactions
                        // Only these four types count as income, so any other type is left out of
                        // this filter.
                        TransactionFilter.INCOME -> allTransactions.filter {
                            it.type in listOf(
                                TransactionType.CHARGE,
                                TransactionType.REWARD,
                                TransactionType.TRANSFER_IN,
                                TransactionType.REFUND,
                            )
                        }
                        // Only these three types count as expense; a type that is in neither list
                        // appears only under ALL.
                        TransactionFilter.EXPENSE -> allTransactions.filter {
                            it.type in listOf(
                                TransactionType.PURCHASE,
                                TransactionType.TRANSFER_OUT,
                                TransactionType.EXPIRE,
                            )
                        }
                    }
                }

                // The spinner follows the isRefreshing parameter, not the pull gesture: a pull
                // only sends RefreshWallet, and the caller must set isRefreshing to true and later
                // back to false.
                PullToRefreshBox(
                    isRefreshing = isRefreshing,
                    onRefresh = { onAction(WalletAction.RefreshWallet) },
                    state = pullToRefreshState,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Animated filter bar — hidden on scroll down, shown on scroll up
                        AnimatedVisibility(
                            visible = isFilterBarVisible.value,
                            enter = expandVertically(animationSpec = motion.defaultSpatialSpec()) +
                                fadeIn(animationSpec = motion.defaultEffectsSpec()),
                            exit = shrinkVertically(animationSpec = motion.defaultSpatialSpec()) +
                                fadeOut(animationSpec = motion.defaultEffectsSpec()),
                        ) {
                            // Because shadowElevation is the animated value from above, the bar
                            // gains its shadow only while content is scrolled beneath it.
                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp),
                                color = MaterialTheme.colorScheme.surfaceContainerLow,
                                shadowElevation = filterSurfaceElevation,
                            ) {
                                Column(
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                                    verticalArrangement = Arrangement.spacedBy(12.dp),
                                ) {
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                                    ) {
                                        Icon(
                                            Icons.Filled.FilterList,
                                            contentDescription = null,
                                            modifier = Modifier.size(18.dp),
                                            tint = MaterialTheme.colorScheme.primary,
                                        )
                                        Text(
                                            text = "فیلتر تراکنش‌ها",
                                            style = MaterialTheme.typography.labelLarge,
                                            fontWeight = FontWeight.Bold,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        )
                                    }
                                    // The declaration order of the enum entries sets the order of
                                    // the buttons and decides which ones get the leading and
                                    // trailing shapes.
                                    val filterOptions = TransactionFilter.entries
                                    Row(
                                        modifier = Modifier.fillMaxWidth().selectableGroup(),
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.spacedBy(ButtonGroupDefaults.ConnectedSpaceBetween),
                                    ) {
                                        filterOptions.forEachIndexed { index, option ->
                                            val checked = filter == option
                                            // The first button gets rounded outer corners on the
                                            // leading side, the last on the trailing side, and the
                                            // rest middle shapes. With three entries, indexes 0, 1
                                            // and 2 get leading, middle and trailing. If there
                                            // were only one entry, index 0 would match the first
                                            // branch and get the leading shape.
                                            val shapes = when (index) {
                                                0 -> ButtonGroupDefaults.connectedLeadingButtonShapes()
                                                filterOptions.lastIndex -> ButtonGroupDefaults.connectedTrailingButtonShapes()
                                                else -> ButtonGroupDefaults.connectedMiddleButtonShapes()
                                            }
                                            // checked is derived from the filter parameter.
                                            // Tapping an unchecked option plays a segment-tick
                                            // haptic and sends FilterTransactions. Tapping the
                                            // option that is already selected still sends the
                                            // action, with the same option and no haptic.
                                            ToggleButton(
                                                checked = checked,
                                                onCheckedChange = {
                                                    if (!checked) haptic.performHapticFeedback(
                                                        HapticFeedbackType.SegmentTick,
                                                    )
                                                    onAction(WalletAction.FilterTransactions(option))
                                                },
                                                modifier = Modifier.weight(1f),
                                                shapes = shapes,
                                            ) {
                                                // Wrapping is off and overflow is visible, so a
                                                // label too long for its weighted slot is drawn past
                                                // the slot rather than cut off with an ellipsis.
                                                Text(
                                                    text = option.label,
                                                    style = MaterialTheme.typography.labelSmall,
                                                    overflow = TextOverflow.Visible,
                                                    softWrap = false,
                                                    maxLines = 1,
                                                    fontWeight = if (checked) FontWeight.Bold else FontWeight.Normal,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Transaction list with animated filter transitions
                        AnimatedContent(
                            targetState = filter,
                            transitionSpec = {
                                (
                                    fadeIn(animationSpec = motion.defaultEffectsSpec()) +
                                        slideInVertically(animationSpec = motion.defaultSpatialSpec()) { it / 12 }
                                    ) togetherWith fadeOut(animationSpec = motion.fastEffectsSpec())
                            },
                            modifier = Modifier.weight(1f),
                            label = "transactionList",
                        ) { _ ->
                                LazyColumn(
                                    state = listState,
                                    modifier = Modifier.fillMaxSize(),
                                    contentPadding = PaddingValues(16.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                ) {
                                    // When the filter leaves no rows, a single placeholder item is
                                    // shown. The pagination item below is still added, so a filter
                                    // that hides every loaded row can still load more.
                                    if (filtered.isEmpty()) {
                                        item {
                                            EmptyTransactionPlaceholder()
                                        }
                                    } else {
                                        // groupBy keeps the order in which each date first appears
                                        // and the original order inside each date. Rows with the
                                        // same date that are not next to each other are gathered
                                        // under one header, so each date_ key appears once.
                                        filtered.groupBy { it.date }.forEach { (date, transactions) ->
                                            item(key = "date_$date") {
                                                TransactionDateHeader(
                                                    date = date,
                                                    modifier = Modifier.animateItem(
                                                        fadeInSpec = motion.defaultEffectsSpec(),
                                                        placementSpec = motion.defaultSpatialSpec(),
                                                    ),
                                                )
                                            }
                                            // Rows are keyed by id, so ids must be unique across
                                            // the whole list; LazyColumn rejects duplicate keys.
                                            // Stable keys also let animateItem animate rows as the
                                            // filtered list changes.
                                            items(
                                                items = transactions,
                                                key = { it.id },
                                            ) { transaction ->
                                                TransactionItemCard(
                                                    item = transaction,
                                                    modifier = Modifier
                                                        .padding(horizontal = 8.dp)
                                                        .animateItem(
                                                            fadeInSpec = motion.defaultEffectsSpec(),
                                                            placementSpec = motion.defaultSpatialSpec(),
                                                        ),
                                                )
                                            }
                                        }
                                    }

                                    // Pagination
                                    if (wallet.hasMoreTransactions) {
                                        // The spacers and the button form a single item with no
                                        // key, and this item is placed after all date groups.
                                        item {
                                            Spacer(modifier = Modifier.height(8.dp))
                                            // The page number is computed from the unfiltered
                                            // list, so it does not depend on the active filter.
                                            // For example, with 45 rows loaded and a page size of
                                            // 20, (45 + 19) / 20 = 3, and page 4 is requested.
                                            OutlinedButton(
                                                // The page after those loaded, rounded up: a repeated row that a new
                                                // transaction shifted in leaves a page short.
                                                onClick = { onAction(WalletAction.LoadMoreTransactions((allTransactions.size + TRANSACTIONS_PAGE_SIZE - 1) / TRANSACTIONS_PAGE_SIZE + 1)) },
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .animateItem(),
                                                shape = MaterialTheme.shapes.large,
                                            ) {
                                                Text("بارگذاری تراکنش‌های بیشتر")
                                            }
                                            Spacer(modifier = Modifier.height(8.dp))
                                        }
                                    }
                                }
                        }
                    }
                }
            }

            is WalletUiState.Error -> {
                // The error content is centred in the space below the toolbar.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    AnimatedEntrance {
                        Column(
                            modifier = Modifier.padding(24.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.ErrorOutline,
                                contentDescription = null,
                                modifier = Modifier.size(48.dp),
                                tint = MaterialTheme.colorScheme.error,
                            )
                            // The message is shown exactly as the error state carries it; the
                            // screen does no formatting or lookup.
                            Text(
                                text = uiState.message,
                                style = MaterialTheme.typography.bodyLarge,
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                            // Retry sends the same RefreshWallet action as pull-to-refresh. The
                            // error view stays until the caller emits a new state.
                            Button(
                                onClick = { onAction(WalletAction.RefreshWallet) },
                                shape = MaterialTheme.shapes.large,
                            ) {
                                Text("تلاش مجدد")
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wraps [content] in an animated entrance (scale + fade) using MotionScheme.expressive().
 */
@Composable
internal fun AnimatedEntrance(content: @Composable () -> Unit) {
    // The flag starts false so that AnimatedVisibility sees a false-to-true change. Content that
    // starts visible is shown without playing its enter transition.
    val visible = remember { mutableStateOf(false) }
    // The flag is set after the first composition, which triggers the entrance. Since it is
    // remembered, the animation plays once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { visible.value = true }
    // No exit transition is given, but nothing here ever sets the flag back to false, so the
    // content stays shown once it has entered.
    AnimatedVisibility(
        visible = visible.value,
        enter = scaleIn(
            animationSpec = MotionScheme.expressive().fastSpatialSpec(),
            initialScale = 0.85f,
        ) + fadeIn(),
    ) {
        // The content is composed only after the enter transition begins, and from then on it is
        // recomposed like any other child.
        content()
    }
}
