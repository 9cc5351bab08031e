/*
 * Renders the pending confirmations screen from a PendingConfirmationsUiState and sends every user
 * intent back through onAction, so the screen keeps no business state of its own. One-shot effects
 * come in on a Flow that is collected for as long as the screen stays composed. Each effect is
 * handed to a collector that holds this composition's coroutine scope and the snackbar host state.
 * The state selects one of three bodies: a centred spinner, an error message with a retry button,
 * or the list of submissions. An empty Success shows a placeholder text instead of an empty list.
 * PendingConfirmationCard draws one submission and shows a spinner instead of its two buttons when
 * isProcessing is true.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text

import kotlinx.coroutines.flow.Flow

/** Other users' submissions that wait for my approval or rejection. */
@Composable
fun PendingConfirmationsScreen(
    state: PendingConfirmationsUiState,
    effect: Flow<PendingConfirmationsEffect>,
    onAction: (PendingConfirmationsAction) -> Unit,
) {
    // remember keeps the same SnackbarHostState across recompositions, so a queued or visible
    // message survives a change of state.
    val snackbarHostState = remember { SnackbarHostState() }
    // The effect is keyed on the Flow instance. Passing a new Flow cancels the old collection and
    // starts a new one, while the same instance keeps a single collection alive across
    // recompositions.
    LaunchedEffect(effect) { effect.collect(PendingConfirmationEffectCollector(this, snackbarHostState)) }

    // Back is reported as a BackClick action rather than handled here, so the caller decides where
    // it leads.
    Scaffold(
        topBar = { AppToolbar(title = "تاییدهای در انتظار", onBackClick = { onAction(PendingConfirmationsAction.BackClick) }) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            when (state) {
                PendingConfirmationsUiState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                is PendingConfirmationsUiState.Error -> Column(
                    Modifier.align(Alignment.Center).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(state.message)
                    // Retry only sends the Retry action; moving back to Loading is up to whoever
                    // produces state.
                    Button(onClick = { onAction(PendingConfirmationsAction.Retry) }, content = RetryLabel)
                }
                is PendingConfirmationsUiState.Success ->
                    if (state.items.isEmpty()) {
                        // An empty Success list shows this centred text instead of an empty
                        // LazyColumn.
                        Text("موردی در انتظار تایید شما نیست", modifier = Modifier.align(Alignment.Center))
                    } else {
                        LazyColumn(
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            // Rows are keyed by submissionId, so when the list changes each
                            // remaining row keeps its own composition state instead of following
                            // its index. LazyColumn requires unique keys, so two items with the
                            // same submissionId fail here. Each row's content comes from
                            // PendingConfirmationItemContent, which is built with the list, the
                            // state and onAction, and is then invoked with the item scope and the
                            // row index.
                            items(
                                count = state.items.size,
                                key = { state.items[it].submissionId },
                                contentType = ItemContentTypeLambda(NullItemLambda, state.items),
                            ) { index -> PendingConfirmationItemContent(state.items, state, onAction)(this, index) }
                        }
                    }
            }
        }
    }
}

/** One submission: operation, submitter, value and time, with reject and approve buttons. */
@Composable
fun PendingConfirmationCard(
    item: PendingConfirmationUiModel,
    isProcessing: Boolean,
    onApprove: () -> Unit,
    onReject: () -> Unit,
) {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(item.operationTitle, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(item.submitterName)
            // For the DONE metric type a fixed label replaces the value, so contributedValue is
            // not shown. Every other type prints the value after a label.
            Text(
                if (item.metricType == OperationMetricType.DONE) "انجام شد" else "مقدار: ${item.contributedValue}",
                style = MaterialTheme.typography.bodyMedium,
            )
            // submittedAgo is shown exactly as given, muted with the outline colour and a small
            // label style.
            Text(item.submittedAgo, color = MaterialTheme.colorScheme.outline, style = MaterialTheme.typography.labelSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // While processing, a spinner takes the place of both buttons, so neither approve
                // nor reject can be pressed again for this item until isProcessing turns false.
                if (isProcessing) {
                    CircularProgressIndicator(Modifier.size(24.dp))
                } else {
                    // Both buttons use weight 1f, so they split the row width equally, with reject
                    // placed first.
                    OutlinedButton(onClick = onReject, modifier = Modifier.weight(1f), content = RejectButtonContent)
                    Button(onClick = onApprove, modifier = Modifier.weight(1f), content = ConfirmButtonContent)
                }
            }
        }
    }
}
