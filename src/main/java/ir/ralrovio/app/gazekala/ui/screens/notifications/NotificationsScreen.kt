/*
 * Renders the notifications screen from a caller-owned NotificationsUiState and sends every user
 * intent back through the single onAction callback. NotificationsScreen picks one body: a spinner,
 * an error, an empty state or the list. It shows the mark-all-read button only while hasUnread is
 * set. NotificationList watches the scroll position and sends LoadMore when the last visible row
 * gets close to the end. NotificationRow styles each entry by its read flag.
 */
package ir.ralrovio.app.gazekala.ui.screens.notifications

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.LocalShipping
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material.icons.outlined.VolunteerActivism
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.AppNotification
import ir.ralrovio.app.gazekala.domain.model.NotificationType
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.home.components.IconChip
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.util.JalaliDateFormatter

@Composable
fun NotificationsScreen(
    uiState: NotificationsUiState,
    onAction: (NotificationsAction) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppToolbar(
                titleRes = R.string.home_notifications,
                showBack = true,
                onBackClick = onBackClick,
                actions = {
                    if (uiState.hasUnread) {
                        // The button shows only while hasUnread is true, so it disappears once the
                        // caller updates the state after MarkAllRead.
                        TextButton(onClick = { onAction(NotificationsAction.MarkAllRead) }) {
                            Text(stringResource(R.string.notifications_mark_all_read))
                        }
                    }
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Branch order matters. The spinner and the error take over the screen only while
            // items is empty. Once items exist, the else branch wins, so a reload or an
            // errorMessage leaves the existing list on screen and the error is not shown.
            when {
                uiState.isLoading && uiState.items.isEmpty() ->
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))

                uiState.errorMessage != null && uiState.items.isEmpty() ->
                    AppErrorState(
                        message = uiState.errorMessage,
                        onRetry = { onAction(NotificationsAction.Retry) },
                        modifier = Modifier.align(Alignment.Center),
                    )

                // Reached only when the list is empty, not loading and has no error.
                uiState.items.isEmpty() ->
                    AppEmptyState(
                        title = stringResource(R.string.notifications_empty_title),
                        message = stringResource(R.string.notifications_empty_message),
                        icon = Icons.Outlined.NotificationsNone,
                        modifier = Modifier.align(Alignment.Center),
                    )

                else -> NotificationList(uiState = uiState, onAction = onAction)
            }
        }
    }
}

@Composable
private fun NotificationList(
    uiState: NotificationsUiState,
    onAction: (NotificationsAction) -> Unit,
) {
    val listState = rememberLazyListState()
    // derivedStateOf re-reads the layout on every scroll but notifies readers only when the
    // boolean flips. Example with 20 rows and a threshold of 4: the result turns true once the
    // last visible index reaches 16. The loading footer also counts in totalItemsCount while it is
    // shown. With 3 rows, 2 >= -1 already holds, so a short list is near the bottom from the first
    // layout.
    val nearBottom by remember {
        derivedStateOf {
            val visible = listState.layoutInfo.visibleItemsInfo
            val last = visible.lastOrNull()?.index ?: 0
            last >= listState.layoutInfo.totalItemsCount - LOAD_MORE_THRESHOLD
        }
    }
    // Keyed on listState, so the collector survives recomposition. snapshotFlow emits its first
    // value and then only changes. This means LoadMore is sent once each time nearBottom becomes
    // true, including right away when the first page is short. To send it again, nearBottom must
    // go false and then true.
    LaunchedEffect(listState) {
        snapshotFlow { nearBottom }.collect { if (it) onAction(NotificationsAction.LoadMore) }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
    ) {
        // Keying by id keeps scroll position and row state stable as pages are appended. Lazy
        // lists require keys to be unique, so duplicate ids across pages would fail at runtime.
        items(
            items = uiState.items,
            key = { it.id },
            contentType = { "notification" },
        ) { item ->
            NotificationRow(
                notification = item,
                onClick = { onAction(NotificationsAction.ItemClick(item)) },
            )
        }
        if (uiState.isLoadingMore) {
            // The footer is a separate item with its own content type, so appending and removing
            // it does not disturb the notification rows.
            item(key = "loading_more", contentType = "loading") {
                Box(modifier = Modifier.fillMaxWidth().padding(vertical = AppSpacing.md)) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

@Composable
private fun NotificationRow(
    notification: AppNotification,
    onClick: () -> Unit,
) {
    val extended = AppTheme.extendedColors
    // Parsing and formatting rerun only when createdAt changes. A null result from
    // epochMillisFromApi leaves date null, which hides the date line further down.
    val date = remember(notification.createdAt) {
        JalaliDateFormatter.epochMillisFromApi(notification.createdAt)?.let { JalaliDateFormatter.dateTime(it) }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.card)
            .background(if (notification.isRead) extended.card else extended.navIndicator)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(AppSpacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon comes from the type mapping at the bottom of the file.
        IconChip(
            imageVector = notification.type.icon(),
            background = if (notification.isRead) extended.navIndicator else extended.card,
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.width(12.dp))
        // The weight lets the text column take the space left after the chip and the optional
        // unread dot.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = notification.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = if (notification.isRead) FontWeight.SemiBold else FontWeight.ExtraBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank body skips both its spacer and its text, so title-only notifications don't
            // get an empty gap.
            if (notification.body.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = notification.body,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            if (date != null) {
                Spacer(Modifier.height(6.dp))
                Text(
                    text = date,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                )
            }
        }
        // The unread dot is an 8dp primary circle. The 6dp top padding lines it up with the title
        // text.
        if (!notification.isRead) {
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary),
            )
        }
    }
}

/**
 * The when has no else branch, so a new NotificationType value must be mapped here before the code
 * compiles again.
 */
private fun NotificationType.icon(): ImageVector = when (this) {
    NotificationType.OrderStatus -> Icons.Outlined.LocalShipping
    NotificationType.WalletTransaction -> Icons.Outlined.AccountBalanceWallet
    NotificationType.Operation -> Icons.Outlined.VolunteerActivism
    NotificationType.General -> Icons.Outlined.NotificationsNone
}

/**
 * The number of rows from the end of the list at which NotificationList starts asking for the next
 * page.
 */
private const val LOAD_MORE_THRESHOLD = 4
