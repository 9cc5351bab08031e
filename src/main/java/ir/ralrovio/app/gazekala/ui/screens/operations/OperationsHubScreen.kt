/*
 * Renders the operations hub from a sealed state: a loading spinner, an error with retry, or
 * tabbed lists of operation cards. The toolbar always offers a pending-confirmations button whose
 * count is read from the success state. Tabs and the selected tab come from the state, and taps
 * are only reported as actions. The shown tab therefore changes only when the view model emits a
 * new selectedTab.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text

/** Operations split into mine / mokeb / public tabs, with a link to the pending confirmations. */
@Composable
fun OperationsHubScreen(
    state: OperationsHubUiState,
    onAction: (OperationsHubAction) -> Unit,
) {
    // The pending count is 0 whenever the state is not Success, so the button still shows during
    // loading and errors.
    Scaffold(
        topBar = {
            AppToolbar(
                title = "عملیات‌ها",
                onBackClick = { onAction(OperationsHubAction.BackClick) },
                actions = {
                    val count = (state as? OperationsHubUiState.Success)?.pendingCount ?: 0
                    TextButton(onClick = { onAction(OperationsHubAction.PendingConfirmationsClick) }) {
                        Text("در انتظار تایید ($count)")
                    }
                },
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            when (state) {
                OperationsHubUiState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                is OperationsHubUiState.Error -> Column(
                    Modifier.align(Alignment.Center).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(state.message)
                    Button(onClick = { onAction(OperationsHubAction.Retry) }, content = RetryButtonLabel)
                }
                is OperationsHubUiState.Success -> Column {
                    // The mokeb tab shows only to users who belong to a mokeb.
                    val tabs = OperationsHubTab.entries.filter { it != OperationsHubTab.MOKEB || state.hasMokeb }
                    // indexOf returns -1 when the selected tab is not among the shown tabs, for
                    // example MOKEB while hasMokeb is false. Clamping to 0 keeps the index valid
                    // for TabRow.
                    TabRow(selectedTabIndex = tabs.indexOf(state.selectedTab).coerceAtLeast(0)) {
                        tabs.forEach { tab ->
                            Tab(
                                selected = tab == state.selectedTab,
                                onClick = { onAction(OperationsHubAction.TabSelected(tab)) },
                                text = { Text(tab.label()) },
                            )
                        }
                    }
                    val operations = state.operations
                    // The empty message sits above the list rather than replacing it, and the
                    // LazyColumn is still composed with zero items.
                    if (operations.isEmpty()) {
                        Text("عملیاتی در این بخش وجود ندارد", modifier = Modifier.padding(24.dp))
                    }
                    LazyColumn(
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Keyed by operation id, so ids must be unique within one tab's list.
                        // Scroll position then follows an item when the list reorders.
                        items(
                            count = operations.size,
                            key = { operations[it].id },
                            contentType = OperationsHubItemContentType(OperationsHubNullContentType, operations),
                        ) { index -> OperationsHubItem(operations, onAction)(this, index) }
                    }
                }
            }
        }
    }
}

/**
 * Maps each tab to its caption. The when is exhaustive, so a new tab entry must get a label here
 * before it compiles.
 */
private fun OperationsHubTab.label(): String = when (this) {
    OperationsHubTab.MINE -> "عملیات من"
    OperationsHubTab.MOKEB -> "موکب"
    OperationsHubTab.PUBLIC -> "همگانی"
}

/** One operation of the hub: title, scope, progress, reward and my participation. */
@Composable
fun OperationSummaryCard(model: OperationUiModel, onClick: () -> Unit) {
    // The whole card is clickable through the onClick overload of Card.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(model.title, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(scopeLabel(model.scope), color = MaterialTheme.colorScheme.tertiary, style = MaterialTheme.typography.labelMedium)
            }
            // The description is cut to two lines and ends with an ellipsis.
            Text(model.description, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
            // Uses the same clamped ratio as the detail screen: 12 of 50 gives 0.24.
            model.targetCount?.let { target ->
                LinearProgressIndicator(progress = { (model.currentCount.toFloat() / target).coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth())
            }
            // The count drops its target part when there is none: 12 with target 50 reads 12 / 50,
            // and without a target just 12. The reward amount and its type label follow.
            Text(
                "${model.currentCount}${model.targetCount?.let { " / $it" }.orEmpty()} • پاداش ${model.rewardAmount} ${model.rewardType.displayLabel()}",
                style = MaterialTheme.typography.bodySmall,
            )
            val status = if (model.isOpenForParticipation) model.myParticipation?.status?.displayLabel() else "پایان یافته"
            status?.let { Text(it, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium) }
        }
    }
}
