/*
 * Connects the Job Network screen to its view model. It collects the UI, contact and
 * filter-preview flows as Compose state and supplies a clock that ticks once a minute. It also
 * turns one-shot view-model events into navigation callbacks or snackbar messages. Each navigation
 * callback is optional, and when it is null the route shows a snackbar instead. The screen and the
 * contact sheet share one SnackbarHostState, and user actions go back through viewModel.onAction.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ContactOutcome
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.ContactSheet
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.blockedMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Refresh interval of 60 seconds, so the clock value given to the screen can lag real time by up
 * to one minute.
 */
private const val CLOCK_TICK_MS = 60_000L

/**
 * The remembered live clock, refreshed once every [CLOCK_TICK_MS].
 */
@Composable
fun rememberTickingClock(): State<Long> =
    produceState(initialValue = System.currentTimeMillis()) {
        // The loop ends when the produceState coroutine is cancelled, which happens when the
        // caller leaves composition.
        while (isActive) {
            delay(CLOCK_TICK_MS)
            value = System.currentTimeMillis()
        }
    }

/**
 * The Job Network entry point.
 */
@Composable
fun JobNetworkRoute(
    onBackClick: () -> Unit,
    onOpenDetail: ((String) -> Unit)? = null,
    onOpenForm: (() -> Unit)? = null,
    onOpenMyListings: (() -> Unit)? = null,
    onNavigateToLogin: (() -> Unit)? = null,
    viewModel: JobNetworkViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val contact by viewModel.contactState.collectAsState()
    val previewCount by viewModel.filterPreviewCount.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    val now by rememberTickingClock()
    val scope = rememberCoroutineScope()
    var blockedOutcome by remember { mutableStateOf<ContactOutcome?>(null) }
    // These strings are resolved during composition because stringResource cannot be called inside
    // the LaunchedEffect coroutines below.
    val notBuiltYetMsg = stringResource(R.string.jn_not_built_yet)
    val loginRequiredMsg = stringResource(R.string.jn_contact_login_required)
    val copiedMsg = stringResource(R.string.jn_contact_copied)

    // Because the key is Unit, Load is sent once per entry into composition and not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onAction(JobNetworkAction.Load) }
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed, so later events wait in this
        // collector while a message is showing.
        viewModel.events.collect { e ->
            when (e) {
                is JobNetworkUiEvent.NavigateToDetail -> {
                    if (onOpenDetail == null) snackbar.showSnackbar(notBuiltYetMsg)
                    else onOpenDetail(e.id)
                }
                JobNetworkUiEvent.NavigateToForm -> {
                    if (onOpenForm == null) snackbar.showSnackbar(notBuiltYetMsg) else onOpenForm()
                }
                JobNetworkUiEvent.NavigateToMyListings -> {
                    if (onOpenMyListings == null) snackbar.showSnackbar(notBuiltYetMsg) else onOpenMyListings()
                }
                JobNetworkUiEvent.NavigateBack -> onBackClick()
                JobNetworkUiEvent.NavigateToLogin -> {
                    if (onNavigateToLogin == null) snackbar.showSnackbar(loginRequiredMsg) else onNavigateToLogin()
                }
                is JobNetworkUiEvent.ContactBlocked -> blockedOutcome = e.outcome
                is JobNetworkUiEvent.ShowMessage -> snackbar.showSnackbar(e.message)
            }
        }
    }
    blockedOutcome?.let { outcome ->
        val message = outcome.blockedMessage()
        // The effect is keyed on the outcome, so a different outcome restarts it. Resetting to
        // null after the snackbar closes removes this block from composition.
        LaunchedEffect(outcome) {
            snackbar.showSnackbar(message)
            blockedOutcome = null
        }
    }

    JobNetworkScreen(
        uiState = state,
        currentTimeMillis = now,
        filterPreviewCount = previewCount,
        onAction = viewModel::onAction,
        snackbarHostState = snackbar,
    )

    ContactSheet(
        state = contact,
        onDismiss = { viewModel.onAction(JobNetworkAction.DismissContact) },
        onCopied = { scope.launch { snackbar.showSnackbar(copiedMsg) } },
    )
}
