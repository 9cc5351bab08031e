/*
 * Hosts the opportunity form: it collects the ViewModel's UI state and passes it, with a ticking
 * clock, to OpportunityFormScreen, which sends user input back through viewModel.onAction. A
 * single Load action starts the flow. A separate collector turns one-time events into navigation
 * callbacks, snackbar messages, or flags that open one of two DraftDecisionSheet dialogs. Those
 * flags are local Compose state shared by the event collector and the sheets, and every sheet
 * button clears its flag before it sends any follow-up action.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.form.DraftDecisionSheet

/**
 * Stateful entry point — turns ViewModel events into navigation callbacks and
 * shows the two draft confirmation sheets:
 *  - leave-with-progress  → keep or discard
 *  - resume-saved-draft   → continue or start over
 */
@Composable
fun OpportunityFormRoute(
    onBackClick: () -> Unit,
    onOpenDetail: (String) -> Unit,
    onOpenMyListings: () -> Unit,
    onNavigateToLogin: (() -> Unit)? = null,
    viewModel: OpportunityFormViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val snackbarHost = remember { SnackbarHostState() }
    // The current time comes from rememberTickingClock and is handed to the screen with the state,
    // so time-dependent parts of the screen get a fresh `now` without asking the ViewModel.
    val now by rememberTickingClock()
    // Each flag is plain remembered state, not saved state, so an open sheet is closed again if
    // this composable leaves composition.
    var showLeaveSheet by remember { mutableStateOf(false) }
    var showResumeSheet by remember { mutableStateOf(false) }

    // Strings are looked up here because stringResource can only be called during composition, not
    // inside the coroutine that shows snackbars.
    val publishedMsg = stringResource(R.string.jn_form_published)
    val reviewMsg = stringResource(R.string.jn_form_sent_for_review)
    val limitMsg = stringResource(R.string.jn_form_limit_reached)
    val verifyMsg = stringResource(R.string.jn_form_verification_required)
    val loginMsg = stringResource(R.string.jn_contact_login_required)

    // The Unit key runs this once when the route enters composition, not on every recomposition.
    LaunchedEffect(Unit) { viewModel.onAction(OpportunityFormAction.Load) }
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed, so events are handled one at a
        // time. For example, a Published message followed by NavigateToDetail opens the detail
        // screen only after the snackbar closes.
        viewModel.events.collect { event ->
            when (event) {
                OpportunityFormUiEvent.NavigateBack -> onBackClick()
                OpportunityFormUiEvent.NavigateToLogin -> {
                    // Without a login callback from the caller, the user only sees a message and
                    // stays on the form.
                    if (onNavigateToLogin != null) onNavigateToLogin() else snackbarHost.showSnackbar(loginMsg)
                }
                is OpportunityFormUiEvent.NavigateToDetail -> onOpenDetail(event.id)
                OpportunityFormUiEvent.NavigateToMyListings -> onOpenMyListings()
                OpportunityFormUiEvent.AskAboutUnsavedDraft -> showLeaveSheet = true
                OpportunityFormUiEvent.AskToResumeDraft -> showResumeSheet = true
                OpportunityFormUiEvent.Published -> snackbarHost.showSnackbar(publishedMsg)
                OpportunityFormUiEvent.SentForReview -> snackbarHost.showSnackbar(reviewMsg)
                OpportunityFormUiEvent.LimitReached -> snackbarHost.showSnackbar(limitMsg)
                OpportunityFormUiEvent.VerificationRequired -> snackbarHost.showSnackbar(verifyMsg)
                is OpportunityFormUiEvent.ShowMessage -> snackbarHost.showSnackbar(event.message)
            }
        }
    }

    OpportunityFormScreen(
        uiState = state,
        now = now,
        onAction = viewModel::onAction,
        snackbarHostState = snackbarHost,
    )

    if (showLeaveSheet) {
        DraftDecisionSheet(
            title = stringResource(R.string.jn_form_leave_title),
            body = stringResource(R.string.jn_form_leave_message),
            primaryLabel = stringResource(R.string.jn_form_leave_keep),
            tertiaryLabel = stringResource(R.string.jn_form_leave_discard),
            secondaryLabel = stringResource(R.string.jn_form_leave_stay),
            onPrimaryClick = { showLeaveSheet = false; viewModel.onAction(OpportunityFormAction.KeepDraft) },
            onTertiaryClick = { showLeaveSheet = false; viewModel.onAction(OpportunityFormAction.DiscardDraft) },
            onSecondaryClick = { showLeaveSheet = false },
        )
    }
    if (showResumeSheet) {
        DraftDecisionSheet(
            title = stringResource(R.string.jn_form_resume_title),
            body = stringResource(R.string.jn_form_resume_message),
            primaryLabel = stringResource(R.string.jn_form_resume_continue),
            tertiaryLabel = stringResource(R.string.jn_form_resume_start_over),
            secondaryLabel = null,
            onPrimaryClick = { showResumeSheet = false },
            onTertiaryClick = { showResumeSheet = false; viewModel.onAction(OpportunityFormAction.StartOver) },
            onSecondaryClick = { showResumeSheet = false },
        )
    }
}
