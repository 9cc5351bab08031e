/*
 * Connects the my-opportunities screen to its Hilt view model. It collects the view model's UI
 * state, asks for one initial load, and turns one-off events into navigation callbacks or snackbar
 * messages. The state and the clock's current value go to MyOpportunitiesScreen, whose user
 * actions go straight back to viewModel.onAction.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.R

@Composable
fun MyOpportunitiesRoute(
    onBackClick: () -> Unit,
    onOpenDetail: (String) -> Unit,
    onOpenForm: (String?) -> Unit,
    viewModel: MyOpportunitiesViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val clock = rememberTickingClock()
    // These strings are read here because stringResource is composable and cannot be called inside
    // the LaunchedEffect coroutine below.
    val statusClosed = stringResource(R.string.jn_status_change_closed)
    val statusReopened = stringResource(R.string.jn_status_change_reopened)
    val statusRenewed = stringResource(R.string.jn_status_change_renewed)

    // The Unit key runs this once each time the route enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onAction(MyOpportunitiesAction.Load) }

    LaunchedEffect(Unit) {
        // collect suspends for as long as the route stays composed, and showSnackbar suspends
        // until the snackbar is dismissed, so later events wait their turn.
        viewModel.events.collect { event ->
            when (event) {
                MyOpportunitiesUiEvent.NavigateBack -> onBackClick()
                MyOpportunitiesUiEvent.NavigateToForm -> onOpenForm(null)
                is MyOpportunitiesUiEvent.NavigateToDetail -> onOpenDetail(event.id)
                is MyOpportunitiesUiEvent.NavigateToEdit -> onOpenForm(event.id)
                is MyOpportunitiesUiEvent.ShowMessage -> snackbarHostState.showSnackbar(event.message)
                is MyOpportunitiesUiEvent.StatusChanged -> {
                    // This when has no else branch, so a new OpportunityStatusAction value stops
                    // compilation until it gets a message.
                    val message = when (event.action) {
                        ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction.CLOSE ->
                            statusClosed
                        ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction.REOPEN ->
                            statusReopened
                        ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction.RENEW ->
                            statusRenewed
                    }
                    snackbarHostState.showSnackbar(message)
                }
            }
        }
    }

    MyOpportunitiesScreen(
        uiState = uiState,
        now = clock.value,
        onAction = viewModel::onAction,
        snackbarHostState = snackbarHostState
    )
}
