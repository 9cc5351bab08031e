/*
 * Renders a campaign's missions from CampaignMissionsUiState and reports each user action to
 * onAction as a CampaignMissionsEvent. One of three bodies is chosen in priority order: a
 * non-scrolling skeleton while loading, a centered error with retry, or a pull-to-refresh list of
 * progress, summary, filter and mission cards. Effects are collected from the given flow for as
 * long as that flow instance stays the same, and a confirmation dialog overlays whichever body is
 * showing while the state holds a mission id to confirm. The Loading composables build the
 * skeleton, and previewMissions supplies sample items.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.loading.shimmerEffect

import kotlinx.coroutines.flow.Flow

/**
 * Short alias for the holder whose fixed lambdas fill the buttons and placeholders throughout this
 * file.
 */
private val Singletons = `ComposableSingletons$CampaignMissionsScreenKt`

/** Campaign missions: progress, filter, mission cards, mark-done confirmation, pull to refresh. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CampaignMissionsScreen(
    state: CampaignMissionsUiState,
    effect: Flow<CampaignMissionsEffect>,
    onAction: (CampaignMissionsEvent) -> Unit,
    onBackClick: () -> Unit,
) {
    // The context is needed both by the effect collector and to resolve the error text into a
    // string.
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the flow instance: passing a new flow cancels the old collection and starts a fresh
    // one with the current context and snackbar host.
    LaunchedEffect(effect) { effect.collect(CampaignMissionsEffectCollector(context, snackbarHostState)) }

    Scaffold(
        topBar = { AppToolbar(title = state.title, onBackClick = onBackClick) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // Branches are tested in order, so isLoading wins even when showFullScreenError is
            // also true.
            when {
                // User scrolling is disabled. The skeleton is three fixed header placeholders
                // followed by three repeated mission placeholders, six rows in all.
                state.isLoading -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    userScrollEnabled = false,
                ) {
                    item(content = Singletons.`lambda$1279865433`)
                    item(content = Singletons.`lambda$_416157926`)
                    item(content = Singletons.`lambda$_2112181285`)
                    items(3, itemContent = Singletons.`lambda$_778542869`)
                }

                state.showFullScreenError -> Column(
                    Modifier.align(Alignment.Center).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // A null error gives an empty line of text instead of failing. The button
                    // below only sends RetryClicked.
                    Text(state.error?.asString(context).orEmpty())
                    Button(onClick = { onAction(CampaignMissionsEvent.RetryClicked) }, content = Singletons.`lambda$_485861352`)
                }

                else -> PullToRefreshBox(
                    isRefreshing = state.isRefreshing,
                    onRefresh = { onAction(CampaignMissionsEvent.Refresh) },
                ) {
                    // Read once, so the item count, keys and content types below all come from the
                    // same list.
                    val missions = state.filteredMissions
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // The header items are always present, even with no missions, so the
                        // filter can still be changed from an empty result.
                        item { ProgressCard(state) }
                        item { SummaryRow(state) }
                        item { FilterRow(state.filter, onAction) }
                        // The empty message is an extra item placed above the mission items; the
                        // header items above it still render.
                        if (state.isEmpty) {
                            item {
                                Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(stringResource(R.string.campaign_missions_empty_title), fontWeight = FontWeight.Bold)
                                    Text(stringResource(R.string.campaign_missions_empty_desc))
                                }
                            }
                        }
                        // Items are keyed through ItemKeyAt with the id selector, so Compose
                        // tracks each mission by id rather than by position across filter changes
                        // and refreshes. Each row's content comes from MissionItemContent built
                        // with the same list and onAction.
                        items(
                            count = missions.size,
                            key = ItemKeyAt({ it.id }, missions),
                            contentType = ItemContentTypeAt(DefaultContentType, missions),
                        ) { index -> MissionItemContent(missions, onAction)(this, index) }
                    }
                }
            }
        }
    }

    // Declared outside the Scaffold, so it overlays whichever body is showing. Confirm sends
    // ConfirmMissionDone with the captured id, while the dismiss button and outside taps send
    // DismissConfirmSheet.
    state.confirmMissionId?.let { missionId ->
        AlertDialog(
            onDismissRequest = { onAction(CampaignMissionsEvent.DismissConfirmSheet) },
            title = { Text(stringResource(R.string.campaign_missions_confirm_title)) },
            text = { Text(stringResource(R.string.campaign_missions_confirm_desc)) },
            confirmButton = {
                TextButton(onClick = { onAction(CampaignMissionsEvent.ConfirmMissionDone(missionId)) }, content = Singletons.`lambda$1282988118`)
            },
            dismissButton = {
                TextButton(onClick = { onAction(CampaignMissionsEvent.DismissConfirmSheet) }, content = Singletons.`lambda$1585928084`)
            },
        )
    }
}

/**
 * The bar shows state.progress as given. The text fills completedCount and totalCount into the
 * resource, for example 2 and 5.
 */
@Composable
private fun ProgressCard(state: CampaignMissionsUiState) {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(24.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(state.subtitle, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.campaign_missions_progress_title))
            LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth())
            Text(stringResource(R.string.campaign_missions_progress_value, state.completedCount, state.totalCount))
        }
    }
}

/**
 * The pending figure is derived as total minus completed; for example, 5 total with 2 done shows
 * 3. Each of the three cards takes weight 1f, so they share the width equally.
 */
@Composable
private fun SummaryRow(state: CampaignMissionsUiState) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        listOf(
            R.string.campaign_missions_stat_total to state.totalCount,
            R.string.campaign_missions_stat_done to state.completedCount,
            R.string.campaign_missions_stat_pending to state.totalCount - state.completedCount,
        ).forEach { (label, value) ->
            Card(Modifier.weight(1f)) {
                Column(Modifier.padding(12.dp)) {
                    Text(stringResource(label), style = MaterialTheme.typography.labelMedium)
                    Text(value.toString(), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * Offers the three filters in a fixed order. A chip is selected when it equals the current filter,
 * and any click sends FilterChanged, including a click on the chip already selected.
 */
@Composable
private fun FilterRow(selected: MissionFilter, onAction: (CampaignMissionsEvent) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(
            MissionFilter.All to R.string.campaign_missions_filter_all,
            MissionFilter.Pending to R.string.campaign_missions_filter_pending,
            MissionFilter.Done to R.string.campaign_missions_filter_done,
        ).forEach { (filter, label) ->
            FilterChip(
                selected = filter == selected,
                onClick = { onAction(CampaignMissionsEvent.FilterChanged(filter)) },
                label = { Text(stringResource(label)) },
            )
        }
    }
}

/** One mission: image, title, description, status, open-link and mark-done actions. */
@Composable
fun MissionCard(mission: CampaignMissionItem, onDoneClick: () -> Unit, onOpenLink: (String) -> Unit) {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(24.dp)) {
        Column {
            // The image is drawn only when imageUrl is non-null, cropped to fill the full width at
            // 178dp high.
            mission.imageUrl?.let {
                AsyncImage(
                    model = it,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(178.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.Top) {
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(mission.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        Text(mission.description, style = MaterialTheme.typography.bodyMedium)
                    }
                    // The status label and its color both follow isDone: primary when done and
                    // outline when pending.
                    Text(
                        stringResource(if (mission.isDone) R.string.campaign_missions_status_done else R.string.campaign_missions_status_pending),
                        modifier = Modifier.padding(start = 10.dp),
                        color = if (mission.isDone) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The link button exists only when a URL is present. Without it, the done
                    // button is the only weighted child and spans the whole row.
                    mission.externalLinkUrl?.let { url ->
                        OutlinedButton(onClick = { onOpenLink(url) }, modifier = Modifier.weight(1f), content = Singletons.`lambda$1537300496`)
                    }
                    // Disabled once the mission is done, so onDoneClick cannot fire again; its
                    // content switches between two fixed lambdas on the same flag.
                    Button(
                        onClick = onDoneClick,
                        enabled = !mission.isDone,
                        modifier = Modifier.weight(1f),
                        content = if (mission.isDone) Singletons.`lambda$1203790896` else Singletons.`lambda$_392649991`,
                    )
                }
            }
        }
    }
}

/**
 * Placeholder for the progress card, drawn entirely by a fixed lambda.
 */
@Composable
fun LoadingHeroCard() = Singletons.`lambda$1921053582`()

/**
 * Three equal-width placeholder cells that match the layout of SummaryRow.
 */
@Composable
fun LoadingSummaryRow() {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        repeat(3) { Box(Modifier.weight(1f)) { Singletons.`lambda$417209850`() } }
    }
}

/**
 * Three 72 by 32dp shimmer pills stand in for the filter chips.
 */
@Composable
fun LoadingFilterRow() {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(3) { Box(Modifier.width(72.dp).height(32.dp).shimmerEffect(shape = RoundedCornerShape(24.dp))) }
    }
}

/**
 * Uses the same 24dp card shape as MissionCard, so the skeleton keeps the real card outline.
 */
@Composable
fun LoadingMissionCard() {
    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(24.dp)) { Singletons.`lambda$_1942183230`() }
}

/** Sample missions for the previews. */
internal fun previewMissions(): List<CampaignMissionItem> = listOf(
    CampaignMissionItem("1", "اشتراک‌گذاری پویش", "لینک پویش را برای دوستان بفرستید.", null, "https://example.com", true),
    CampaignMissionItem("2", "ثبت صلوات روزانه", "امروز یک صلوات در پویش ثبت کنید.", null, null, false),
)
