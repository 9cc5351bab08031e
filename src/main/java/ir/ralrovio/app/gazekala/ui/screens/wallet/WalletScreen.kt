/*
 * Draws the wallet screen from a WalletUiState and turns the taps, pulls and retries it handles
 * into WalletAction values sent through onAction, keeping no wallet data of its own. A Scaffold
 * hosts an optional back toolbar, and a when on the state picks a skeleton, a centered error with
 * retry, or a scrolling list. The list holds a two-page pager of balance cards with page dots,
 * quick actions, optional expiry and daily-limit cards, up to five recent transactions grouped by
 * date, and a security notice. Balance hiding is read from isBalanceHidden, so the caller must
 * pass the toggled value back in for the cards to change.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.state.AppNetworkErrorState
import kotlin.math.absoluteValue
import kotlin.ranges.coerceIn
import androidx.compose.runtime.key
import kotlin.collections.take

/**
 * Stateless with respect to wallet data: every value shown comes from uiState, and user intent
 * leaves only through onAction, so navigation, refreshing and toggling are the caller's job.
 */
@Composable
fun WalletScreen(
    uiState: WalletUiState,
    onAction: (WalletAction) -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean = true,
    isBalanceHidden: Boolean = false
) {
    // Remembered above the when, so the scroll position is kept while the state goes to Loading or
    // Error and comes back to Success, even though the LazyColumn is only composed in Success.
    val listState = rememberLazyListState()
    // Created hidden with target visible, so the hero block animates in the first time it is
    // composed. Because this state lives at screen level and not inside the list item, it stays
    // visible afterwards, and a later refresh or scrolling the item back into view shows it
    // without replaying the animation.
    val contentAppear = remember { MutableTransitionState(false).apply { targetState = true } }
    // Both cards read this one flag. The toggle only sends ToggleBalanceVisibility, so the cards
    // change only when the caller passes a new isBalanceHidden.
    val balanceVisible = !isBalanceHidden
    // The background is drawn behind the whole Scaffold, so the skeleton, error and list states
    // all sit on the same theme color.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            if (showBackButton) {
                // Only composed when showBackButton is true; otherwise the Scaffold has no top
                // bar, and its top padding no longer includes a toolbar height.
                AppToolbar(
                    title = stringResource(R.string.wallet_title),
                    showBack = true,
                    onBackClick = { onAction(WalletAction.BackClick) }
                )
            }
        }
    ) { paddingValues ->
        // Start and end insets are resolved with the current layout direction.
        val layoutDirection = LocalLayoutDirection.current
        // Each state gets its own layout; the Success branch is the only one that reads wallet
        // data or builds the list.
        when (uiState) {
            is WalletUiState.Loading -> {
                // The top and horizontal insets are applied here. The Error branch applies the full
                // padding, including top and bottom.
                WalletSkeletonLoading(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = paddingValues.calculateTopPadding(),
                            start = paddingValues.calculateStartPadding(layoutDirection),
                            end = paddingValues.calculateEndPadding(layoutDirection)
                        )
                )
            }
            is WalletUiState.Error -> {
                // Fills the padded area and centers the error view, so the retry button stays
                // clear of the toolbar.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    // Retry sends the same RefreshWallet action as pull-to-refresh. A message that
                    // is empty or only whitespace falls back to the generic network error string.
                    AppNetworkErrorState(
                        onRetryClick = { onAction(WalletAction.RefreshWallet) },
                        errorMessage = uiState.message.ifBlank { stringResource(R.string.network_error_message) }
                    )
                }
            }
            is WalletUiState.Success -> {
                // Read once so every list item below works from the same wallet snapshot of this
                // Success state.
                val wallet = uiState.wallet
                // The top and horizontal insets go to the refresh box. The LazyColumn supplies its
                // own top spacing and bottom content padding.
                val startPadding = paddingValues.calculateStartPadding(layoutDirection)
                // Resolved against layoutDirection, so in a right-to-left layout the start inset
                // is applied on the right side.
                val endPadding = paddingValues.calculateEndPadding(layoutDirection)
                // Created inside the Success branch, so its pull state is dropped whenever the
                // screen leaves Success.
                val pullRefreshState = rememberPullToRefreshState()
                // Local flag handed to the refresh box; it is not derived from uiState.
                var isRefreshing by remember { mutableStateOf(false) }
                // Pulling sends RefreshWallet. The caller answers with a new uiState, and a
                // Loading or Error state replaces this whole branch.
                PullToRefreshBox(
                    isRefreshing = isRefreshing,
                    onRefresh = {
                        isRefreshing = true
                        onAction(WalletAction.RefreshWallet)
                        isRefreshing = false
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = paddingValues.calculateTopPadding(),
                            start = startPadding,
                            end = endPadding
                        ),
                    state = pullRefreshState
                ) {
                    // Items are placed 20dp apart, and the 16dp bottom content padding keeps the
                    // last item off the edge. Horizontal padding is set per item rather than here,
                    // so the pager can run edge to edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        // Pager and page dots form one item, so they scroll and animate in
                        // together.
                        item {
                            // Fade and slide run together for 450 ms. The slide starts a third of
                            // the content height above its place; for a 300px tall block it starts
                            // at -100px and ends at 0.
                            AnimatedVisibility(
                                visibleState = contentAppear,
                                enter = fadeIn(
                                    animationSpec = tween(
                                        durationMillis = 450
                                    ),
                                    initialAlpha = 0f
                                ) + slideInVertically(
                                    animationSpec = tween(durationMillis = 450),
                                    initialOffsetY = { -it / 3 }
                                )
                            ) {
                                // ━━━ Hero Cards — Horizontal Pager ━━━
                                val pagerState = rememberPagerState(pageCount = { 2 })
                                // The 16dp top padding gives the first item its gap below the
                                // toolbar, since the LazyColumn has no top content padding.
                                Column(
                                    modifier = Modifier
                                        .padding(top = 16.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // The 44dp end padding against 16dp at the start leaves part
                                    // of the neighbouring card visible. The page count of 2 must
                                    // stay in step with the two cards below and with the two dots.
                                    HorizontalPager(
                                        state = pagerState,
                                        modifier = Modifier.fillMaxWidth(),
                                        contentPadding = PaddingValues(start = 16.dp, end = 44.dp),
                                        pageSpacing = 12.dp
                                    ) { page ->
                                        val pageOffset =
                                            (pagerState.currentPage - page + pagerState.currentPageOffsetFraction).absoluteValue
                                        // pageOffset is how far this page is from the settled
                                        // position: with currentPage 0 and a fraction of 0.5, both
                                        // pages get 0.5, giving scale 0.98 and alpha 0.875. A
                                        // fully off-center page (offset 1) gets scale 0.96, the
                                        // clamped floor.
                                        val scale = 1f - (pageOffset * 0.04f).coerceIn(0f, 0.04f)
                                        // Alpha is clamped to at least 0.75, so a side card is
                                        // dimmed but never hidden, whatever the offset.
                                        val alpha = 1f - (pageOffset * 0.25f).coerceIn(0f, 0.25f)
                                        // Applied as a graphics layer, so the scale and fade
                                        // change only drawing, not the measured size, and
                                        // neighbouring pages do not shift. Only the vertical axis
                                        // is scaled.
                                        val pageModifier = Modifier.graphicsLayer {
                                            scaleY = scale
                                            this.alpha = alpha
                                        }
                                        // Page 0 is the rial card. Any other page index, which
                                        // with two pages is only 1, gets the salavat card.
                                        if (page == 0) {
                                            // Both cards send the same ToggleBalanceVisibility
                                            // action and read the same balanceVisible value, so
                                            // hiding applies to both balances at once.
                                            WalletHeroCard(
                                                title = stringResource(R.string.rial_balance_title),
                                                balance = wallet.rialBalance,
                                                currency = stringResource(R.string.currency_rial),
                                                verified = stringResource(R.string.wallet_verified),
                                                icon = Icons.Outlined.Shield,
                                                gradient = WalletColors.RialCardGradient,
                                                secondaryIcon = Icons.Outlined.AccountBalanceWallet,
                                                balanceVisible = balanceVisible,
                                                onToggleVisibility = {
                                                    onAction(WalletAction.ToggleBalanceVisibility)
                                                },
                                                modifier = pageModifier
                                            )
                                        } else {
                                            // Same layout as the rial card, with the salavat
                                            // balance, strings, icons and gradient.
                                            WalletHeroCard(
                                                title = stringResource(R.string.salavat_balance_title),
                                                balance = wallet.salavatBalance,
                                                currency = stringResource(R.string.currency_salavat),
                                                verified = stringResource(R.string.salavat_convertible),
                                                icon = Icons.Outlined.CardGiftcard,
                                                gradient = WalletColors.SalavatCardGradient,
                                                secondaryIcon = Icons.Outlined.AutoAwesome,
                                                balanceVisible = balanceVisible,
                                                onToggleVisibility = {
                                                    onAction(WalletAction.ToggleBalanceVisibility)
                                                },
                                                modifier = pageModifier
                                            )
                                        }
                                    }
                                    // Separates the pager from the page dots below it.
                                    Spacer(Modifier.height(10.dp))
                                    // Dot indicator; it reads currentPage, so the highlighted dot
                                    // follows the pager while swiping.
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Draws one dot per page. The count is written here again,
                                        // separately from the pager's page count.
                                        repeat(2) { index ->
                                            val isSelected = pagerState.currentPage == index
                                            // The selected dot is 8dp in the primary color and the
                                            // other is 6dp in outlineVariant; the 3dp horizontal
                                            // padding keeps them apart.
                                            Box(
                                                Modifier
                                                    .padding(horizontal = 3.dp)
                                                    .size(if (isSelected) 8.dp else 6.dp)
                                                    .clip(CircleShape)
                                                    .background(
                                                        if (isSelected) {
                                                            MaterialTheme.colorScheme.primary
                                                        } else {
                                                            MaterialTheme.colorScheme.outlineVariant
                                                        }
                                                    )
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // Quick actions come straight after the balance cards.
                        item {
                            // Each button only sends its WalletAction. The see-all action here is
                            // the same one the section header sends.
                            WalletQuickActionsRow(
                                onChargeClick = { onAction(WalletAction.ChargeWalletClick) },
                                onMyQrClick = { onAction(WalletAction.MyQrClick) },
                                onTransferClick = { onAction(WalletAction.TransferClick) },
                                onSeeAllClick = { onAction(WalletAction.SeeAllTransactionsClick) },
                                modifier = Modifier.padding(horizontal = 16.dp)

                            )
                        }

                        // ━━━ Salavat Expiry Notice ━━━
                        wallet.salavatExpiryInfo?.let { expiryText ->
                            item {
                                // Added as a list item only when salavatExpiryInfo is not null;
                                // the text is shown as given.
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                    shape = RoundedCornerShape(16.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = MaterialTheme.colorScheme.tertiaryContainer
                                    )
                                ) {
                                    // Icon and text are vertically centered with 10dp between them
                                    // inside 14dp padding.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(14.dp),
                                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Decorative: the null contentDescription leaves it out
                                        // for accessibility services, and the text carries the
                                        // meaning.
                                        Icon(
                                            imageVector = Icons.Outlined.Schedule,
                                            contentDescription = null,
                                            modifier = Modifier.size(20.dp),
                                            tint = MaterialTheme.colorScheme.onTertiaryContainer
                                        )
                                        Text(
                                            text = expiryText,
                                            style = MaterialTheme.typography.bodySmall,
                                            color = MaterialTheme.colorScheme.onTertiaryContainer,
                                            fontWeight = FontWeight.Medium
                                        )
                                    }
                                }
                            }
                        }

                        // ━━━ Daily Limit Card ━━━
                        val dailyLimit = wallet.dailyChargeLimit
                        // Both values are copied into locals so the null check below holds for
                        // both arguments. The card is left out if either one is missing.
                        val dailyCharged = wallet.dailyChargedAmount
                        // With a limit of 1,000,000 and 250,000 already charged, both are non-null
                        // and the card is shown; if only the limit is known, nothing is added.
                        if (dailyLimit != null && dailyCharged != null) {
                            item {
                                // Arguments are positional: the charged amount first, then the
                                // limit.
                                DailyLimitProgressCard(
                                    dailyCharged,
                                    dailyLimit,
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )
                            }
                        }

                        // ━━━ Section Header ━━━
                        item {
                            // The header stays even when there are no transactions, so the list
                            // keeps its title and see-all link above the empty state.
                            WalletSectionHeader(
                                title = stringResource(R.string.recent_transactions),
                                onSeeAllClick = { onAction(WalletAction.SeeAllTransactionsClick) },
                                modifier = Modifier.padding(horizontal = 16.dp)
                            )
                        }

                        // ━━━ Transactions ━━━
                        if (wallet.recentTransactions.isEmpty()) {
                            item {
                                // One placeholder item stands in for the transaction groups when
                                // the list is empty.
                                WalletEmptyState()
                            }
                        } else {
                            // At most five transactions are shown; trimming happens before
                            // grouping. groupBy keeps keys in the order they first appear and
                            // merges any later row with the same date: dates A, A, B, A, C give
                            // groups A (three rows), B, C.
                            val groupedTransactions = wallet.recentTransactions
                                .take(5)
                                .groupBy { it.date }
                            // Each date group becomes one list item. The "date_" keys are unique
                            // because groupBy gives each date only once.
                            groupedTransactions.forEach { (date, transactions) ->
                                item(key = "date_$date") {
                                    // The date label and its transactions sit in one column with
                                    // 8dp between rows, so the whole group scrolls as a single
                                    // item.
                                    Column(
                                        modifier = Modifier.padding(horizontal = 16.dp),
                                        verticalArrangement = Arrangement.spacedBy(8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // The date string is shown exactly as stored on the
                                        // transactions.
                                        Text(
                                            text = date,
                                            style = MaterialTheme.typography.labelMedium,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            fontWeight = FontWeight.Bold
                                        )
                                        // key(transaction.id) ties each row's composition to its
                                        // transaction, so row state follows the transaction when
                                        // the group's order changes.
                                        transactions.forEach { transaction ->
                                            key(transaction.id) {
                                                // Rows are display only here; no click handler is
                                                // passed.
                                                TransactionItem(transaction = transaction)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The security notice is the last item in every Success state, including
                        // when there are no transactions.
                        item {
                            // Takes no arguments, so its content does not depend on the wallet.
                            WalletSecurityNotice()
                        }
                    }
                }
            }
        }
    }
}
