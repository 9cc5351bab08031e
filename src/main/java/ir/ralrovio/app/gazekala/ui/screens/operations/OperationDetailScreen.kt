/*
 * Renders the operation detail screen from a sealed UI state and sends every user intent back as
 * an OperationDetailAction rather than changing anything itself. The top-level composable picks
 * loading, error or content, and adds the peer confirmer dialog when the success state carries a
 * picker. The content is one lazy list: header, figures card, then a participation section whose
 * status chooses between join, waiting, rejected-retry, approved and contribution input. One-shot
 * effects are collected into a snackbar host that lives as long as the screen.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.util.JalaliDateFormatter

import kotlinx.coroutines.flow.Flow

/** Operation detail: figures, my participation, join and submit, and the peer confirmer picker. */
@Composable
fun OperationDetailScreen(
    state: OperationDetailUiState,
    effect: Flow<OperationDetailEffect>,
    onAction: (OperationDetailAction) -> Unit,
) {
    // Remembered so the Scaffold and the effect collector below share the same host instance
    // across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // Collection is keyed on the effect flow. It restarts only when a different flow object is
    // passed and stops when the screen leaves composition.
    LaunchedEffect(effect) { effect.collect(OperationDetailEffectCollector(this, snackbarHostState)) }

    // The peer picker dialog is composed beside the Scaffold rather than inside it. It exists only
    // while the state is Success with a non-null picker, so a switch to Loading or Error removes
    // it.
    Scaffold(
        topBar = {
            AppToolbar(
                title = (state as? OperationDetailUiState.Success)?.operation?.title.orEmpty(),
                onBackClick = { onAction(OperationDetailAction.BackClick) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // Exhaustive over the three UI states. Only Success reaches the content, and in the
            // other two the toolbar title falls back to an empty string.
            when (state) {
                OperationDetailUiState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                is OperationDetailUiState.Error -> Column(
                    Modifier.align(Alignment.Center).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(state.message)
                    // Retry only sends RetryLoad; the screen does not switch to Loading by itself
                    // and waits for the view model's next state.
                    Button(onClick = { onAction(OperationDetailAction.RetryLoad) }, content = RetryButtonLabel)
                }
                is OperationDetailUiState.Success -> OperationDetailContent(state.operation, onAction)
            }
        }
    }

    (state as? OperationDetailUiState.Success)?.peerPicker?.let { PeerPickerDialog(it, onAction) }
}

/**
 * Builds one lazy list from the loaded operation: header, statistics card, participation controls,
 * the why-participate block and a trailing spacer item.
 */
@Composable
private fun OperationDetailContent(operation: OperationUiModel, onAction: (OperationDetailAction) -> Unit) {
    LazyColumn(
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The banner image is added only when a URL exists, so an operation without one
                // starts directly with the scope chip.
                operation.bannerUrl?.let {
                    AsyncImage(
                        model = it,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().height(180.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
                Surface(color = MaterialTheme.colorScheme.tertiary, shape = RoundedCornerShape(50)) {
                    // Public operations use the shared scope label. Other scopes build their text
                    // from scopeLabel, with the tertiary chip's matching content colour.
                    if (operation.scope == OperationScope.PUBLIC) ScopeLabelText()
                    else Text(
                        "عملیات ${scopeLabel(operation.scope)}",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
                        color = MaterialTheme.colorScheme.onTertiary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
                Text(operation.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Text(operation.description, style = MaterialTheme.typography.bodyMedium)
            }
        }
        item { SectionTitleAppStats() }
        item {
            Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    StatRow(VolunteerIcon, ParticipantCountLabel, operation.currentCount.toString())
                    // Without a target, the row shows a no-limit text instead of a number.
                    StatRow(FlagIcon, { Text("هدف") }, operation.targetCount?.toString() ?: "بدون سقف")
                    StatRow(InsightsIcon, { Text("پاداش هر واحد") }, "${operation.rewardAmount} ${operation.rewardType.displayLabel()}")
                    // The deadline uses the Jalali formatted date first, then the raw API value,
                    // then a dash when endAt is null.
                    StatRow(ScheduleIcon, { Text("مهلت") }, JalaliDateFormatter.dateFromApi(operation.endAt) ?: operation.endAt ?: "-")
                    // The progress bar exists only when there is a target. Progress is current
                    // divided by target, clamped to 0..1: 30 of 40 gives 0.75, and 50 of 40 gives
                    // 1.25, which is shown as full.
                    operation.targetCount?.let { target ->
                        LinearProgressIndicator(progress = { (operation.currentCount.toFloat() / target).coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
        item { ParticipationSection(operation, onAction) }
        item { WhyParticipateTitle() }
        item { WhyParticipateCardContent() }
        item(content = SpacerItem)
    }
}

/**
 * Draws one figure: the icon, then the label taking all spare width, which pushes the bold value
 * to the row's end.
 */
@Composable
private fun StatRow(icon: @Composable () -> Unit, label: @Composable () -> Unit, value: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        icon()
        Spacer(Modifier.width(8.dp))
        Box(Modifier.weight(1f)) { label() }
        Text(value, fontWeight = FontWeight.Bold)
    }
}

/**
 * Chooses the controls from my participation status. A null participation is treated as
 * NOT_JOINED, so the pending branch still reads the confirmer name through a safe call.
 */
@Composable
private fun ParticipationSection(operation: OperationUiModel, onAction: (OperationDetailAction) -> Unit) {
    val participation = operation.myParticipation
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        when (participation?.status ?: OperationParticipationStatus.NOT_JOINED) {
            OperationParticipationStatus.NOT_JOINED ->
                Button(onClick = { onAction(OperationDetailAction.JoinClick) }, modifier = Modifier.fillMaxWidth()) {
                    Text("پیوستن به عملیات")
                }
            // Falls back to a generic confirmer word when no name is known.
            OperationParticipationStatus.PENDING_PEER_CONFIRM -> StatusBanner(
                icon = Icons.Filled.HourglassEmpty,
                text = "مشارکت شما در انتظار تایید ${participation?.peerConfirmerName ?: "تاییدکننده"} است",
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
            )
            // A rejected entry shows the previous-registration banner and a button that sends
            // RetrySubmission, a separate action from JoinClick.
            OperationParticipationStatus.REJECTED -> {
                PreviousRegistrationBanner()
                Button(onClick = { onAction(OperationDetailAction.RetrySubmission) }, modifier = Modifier.fillMaxWidth()) {
                    Text("ثبت دوباره")
                }
            }
            OperationParticipationStatus.APPROVED -> StatusBanner(
                icon = Icons.Outlined.CheckCircle,
                text = "مشارکت شما تایید شد",
                containerColor = MaterialTheme.colorScheme.primaryContainer,
            )
            // Only an in-progress participation gets the contribution input.
            OperationParticipationStatus.IN_PROGRESS -> ContributionForm(operation, onAction)
        }
        // The contribution and earned-reward line appears under any status once contributedValue
        // is above zero, and stays hidden at zero or below.
        participation?.takeIf { it.contributedValue > 0 }?.let {
            Text("مشارکت شما: ${it.contributedValue} • پاداش: ${it.rewardEarned} ${operation.rewardType.displayLabel()}")
        }
    }
}

/**
 * DONE operations need no number. The button submits a fixed value of 1 and returns before the
 * text field's saved state is created.
 */
@Composable
private fun ContributionForm(operation: OperationUiModel, onAction: (OperationDetailAction) -> Unit) {
    if (operation.metricType == OperationMetricType.DONE) {
        Button(onClick = { onAction(OperationDetailAction.SubmitContribution(1)) }, modifier = Modifier.fillMaxWidth()) {
            Text("انجام دادم")
        }
        return
    }
    // rememberSaveable keeps the typed value across configuration changes. The change handler
    // keeps only digits, so entering 12a3 stores 123.
    var input by rememberSaveable { mutableStateOf("") }
    OutlinedTextField(
        value = input,
        onValueChange = { value -> input = value.filter { it.isDigit() } },
        label = { Text("مقدار مشارکت") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
    // toIntOrNull turns an empty field into 0. A digit string too long for Int, such as
    // 99999999999, also ends up as 0.
    Button(
        onClick = { onAction(OperationDetailAction.SubmitContribution(input.toIntOrNull() ?: 0)) },
        modifier = Modifier.fillMaxWidth(),
    ) { Text("ثبت مشارکت") }
}

/** A coloured strip with an icon and a message about the operation or my participation. */
@Composable
fun StatusBanner(icon: ImageVector, text: String, containerColor: Color) {
    // The foreground colour is derived from the container colour and used for both icon and text,
    // so any scheme container gets its matching content colour.
    Surface(color = containerColor, contentColor = contentColorFor(containerColor), shape = RoundedCornerShape(16.dp)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text(text, color = contentColorFor(containerColor))
        }
    }
}

@Composable
fun WhyParticipateCard() {
    // Wraps the shared benefits column in the same 20dp rounded card shape as the figures card.
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) { BenefitsColumn() }
}

@Composable
private fun PeerPickerDialog(picker: PeerPickerUiState, onAction: (OperationDetailAction) -> Unit) {
    // Tapping outside the dialog and the cancel button both send the same DismissPeerPicker
    // action. Closing is left to the view model clearing the picker from state.
    AlertDialog(
        onDismissRequest = { onAction(OperationDetailAction.DismissPeerPicker) },
        title = { Text("انتخاب تاییدکننده") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The field shows picker.query, so each keystroke appears only after the view
                // model echoes it back in a new state.
                OutlinedTextField(
                    value = picker.query,
                    onValueChange = { onAction(OperationDetailAction.PeerConfirmerQueryChanged(it)) },
                    label = { Text("شماره موبایل") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The progress bar and the message line are independent, so both can show at once.
                if (picker.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
                picker.message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                val candidates = picker.candidates
                // Height is capped at 240dp, so a long result list scrolls inside the dialog
                // instead of growing it.
                LazyColumn(Modifier.heightIn(max = 240.dp)) {
                    // Items are keyed by userId, and LazyColumn requires unique keys, so candidate
                    // ids must not repeat. Tapping a candidate sends PeerConfirmerSelected with
                    // it.
                    items(
                        count = candidates.size,
                        key = PeerPickerItemKey({ it.userId }, candidates),
                        contentType = PeerPickerContentType(PeerPickerNullContentType, candidates),
                    ) { index ->
                        PeerPickerItemContent(candidates) { onAction(OperationDetailAction.PeerConfirmerSelected(it)) }(this, index)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onAction(OperationDetailAction.DismissPeerPicker) }) { Text("انصراف") }
        },
    )
}

/** A search result of the peer picker; tapping it picks that user as confirmer. */
@Composable
fun PeerConfirmerRow(peer: PeerConfirmerUiModel, onClick: () -> Unit) {
    // clickable comes before padding, so the vertical padding lies inside the touch area and the
    // whole row is the tap target.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Person, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Column {
            Text(peer.name, fontWeight = FontWeight.Bold)
            // The masked mobile line is left out when absent, leaving only the name.
            peer.mobileMasked?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
