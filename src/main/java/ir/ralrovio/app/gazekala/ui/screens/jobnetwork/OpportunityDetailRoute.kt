/*
 * Connects the opportunity detail view model to the Compose screen and to platform actions. The
 * route collects three state flows (detail, contact sheet, report sheet) and one stream of
 * one-shot events. Events become snackbars, navigation callbacks, or local state that starts the
 * share chooser or the blocked-contact message. Every user action from the screen and the sheets
 * goes back through viewModel.onAction. Load is sent once, when the route first enters
 * composition.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ContactOutcome
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.ContactSheet
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.ReportSheet
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.blockedMessage
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.label
import ir.ralrovio.app.gazekala.util.JobNetworkLinks
import ir.ralrovio.app.gazekala.util.buildShareText
import kotlinx.coroutines.launch

@Composable
fun OpportunityDetailRoute(
    onBackClick: () -> Unit,
    onOpenEdit: (String) -> Unit,
    onNavigateToLogin: (() -> Unit)? = null,
    viewModel: OpportunityDetailViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    val contactState by viewModel.contactState.collectAsState()
    val reportState by viewModel.reportState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val now by rememberTickingClock()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // These strings are read here because stringResource is composable, and composable calls
    // cannot be made inside the LaunchedEffect coroutines below.
    val loginRequiredText = stringResource(R.string.jn_contact_login_required)
    val copiedText = stringResource(R.string.jn_contact_copied)
    val reportThanksText = stringResource(R.string.jn_report_thanks)
    val statusClosedText = stringResource(R.string.jn_status_change_closed)
    val statusReopenedText = stringResource(R.string.jn_status_change_reopened)
    val statusRenewedText = stringResource(R.string.jn_status_change_renewed)

    // The Unit key makes this run once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onAction(OpportunityDetailAction.Load)
    }

    // رویدادها
    var blockedOutcome by remember { mutableStateOf<ContactOutcome?>(null) }
    // Keeping these in state moves the work into keyed effects below, so it runs in composition
    // where the context and text building are at hand.
    var opportunityToShare by remember { mutableStateOf<Opportunity?>(null) }

    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed, so events that arrive later wait
        // behind the snackbar that is showing.
        viewModel.events.collect { event ->
            when (event) {
                OpportunityDetailUiEvent.NavigateBack -> onBackClick()
                OpportunityDetailUiEvent.NavigateToLogin -> {
                    // When no login callback is supplied, the route shows a snackbar instead of
                    // navigating.
                    if (onNavigateToLogin != null) onNavigateToLogin()
                    else snackbarHostState.showSnackbar(loginRequiredText)
                }
                is OpportunityDetailUiEvent.Share -> opportunityToShare = event.opportunity
                is OpportunityDetailUiEvent.ContactBlocked -> blockedOutcome = event.outcome
                OpportunityDetailUiEvent.ReportSubmitted -> snackbarHostState.showSnackbar(reportThanksText)
                is OpportunityDetailUiEvent.NavigateToEdit -> onOpenEdit(event.id)
                is OpportunityDetailUiEvent.StatusChanged -> {
                    // Because this when is an expression, it must cover every
                    // OpportunityStatusAction value.
                    val msg = when (event.action) {
                        OpportunityStatusAction.CLOSE -> statusClosedText
                        OpportunityStatusAction.REOPEN -> statusReopenedText
                        OpportunityStatusAction.RENEW -> statusRenewedText
                    }
                    snackbarHostState.showSnackbar(msg)
                }
                is OpportunityDetailUiEvent.ShowMessage -> snackbarHostState.showSnackbar(event.message)
            }
        }
    }

    // نمایش پیام مسدود بودن تماس در اسنک‌بار
    blockedOutcome?.let { outcome ->
        val message = outcome.blockedMessage()
        // This effect is keyed by the outcome. Resetting to null after the snackbar removes the
        // effect, so a later blocked event starts a new one.
        LaunchedEffect(outcome) {
            snackbarHostState.showSnackbar(message)
            blockedOutcome = null
        }
    }

    // اجرای اشتراک نیتیو
    opportunityToShare?.let { opp ->
        val shareText = buildShareText(
            title = opp.title,
            roleLabel = opp.role.label(),
            cityName = opp.cityName,
            url = JobNetworkLinks.listingUrl(opp.id)
        )
        // The key is opp.id, so the chooser opens once per requested opportunity. Clearing the
        // state afterwards lets the same listing be shared again.
        LaunchedEffect(opp.id) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareText)
            }
            // runCatching ignores a failed launch, and the state below is still cleared.
            runCatching { context.startActivity(Intent.createChooser(intent, null)) }
            opportunityToShare = null
        }
    }

    OpportunityDetailScreen(
        uiState = state,
        nowEpochMs = now,
        onAction = viewModel::onAction,
        snackbarHostState = snackbarHostState
    )

    // ContactSheet is composed on every pass and gets the whole contact state. onCopied launches a
    // coroutine because this callback is not a suspend function.
    ContactSheet(
        state = contactState,
        onDismiss = { viewModel.onAction(OpportunityDetailAction.DismissContact) },
        onCopied = { coroutineScope.launch { snackbarHostState.showSnackbar(copiedText) } }
    )

    // Unlike the contact sheet, the report sheet is only composed while reportState.isVisible is
    // true.
    if (reportState.isVisible) {
        ReportSheet(
            isLoading = reportState.isSubmitting,
            errorMessage = reportState.errorMessage,
            onSubmit = { reason, note -> viewModel.onAction(OpportunityDetailAction.SubmitReport(reason, note)) },
            onDismiss = { viewModel.onAction(OpportunityDetailAction.DismissReport) }
        )
    }
}
