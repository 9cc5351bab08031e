/*
 * Runs the detail screen for one listing, whose id comes from the saved-state key "opportunityId",
 * and reacts to each OpportunityDetailAction passed to onAction. Loading the listing fills
 * uiState. Contact, share, edit and status changes then work from the loaded listing, so they do
 * nothing until uiState is Success. Three state flows are exposed: uiState for the listing,
 * reportState for the report sheet, and contactState, which is ContactController's own state
 * passed straight through. One-shot navigation and messages go through a buffered channel read as
 * events, and ContactController's effects are forwarded into that channel from init.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkEvent
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportReason
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactController
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactEffect
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactSheetState
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.ReportListingUseCase
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.ReportOutcome
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OpportunityDetailViewModel
    @Inject
    constructor(
        private val repository: JobNetworkRepository,
        private val reportListing: ReportListingUseCase,
        private val contactController: ContactController,
        private val analytics: JobNetworkAnalytics,
        savedStateHandle: SavedStateHandle,
        globalErrorHandler: GlobalErrorHandler,
    ) : BaseViewModel(globalErrorHandler) {
        // A missing argument becomes an empty string, and load() then shows the gone-listing error
        // without calling the repository.
        private val listingId: String = savedStateHandle["opportunityId"] ?: ""

        private val _uiState = MutableStateFlow<OpportunityDetailUiState>(OpportunityDetailUiState.Loading)
        val uiState: StateFlow<OpportunityDetailUiState> = _uiState.asStateFlow()

        private val _reportState = MutableStateFlow(ReportUiState())
        val reportState: StateFlow<ReportUiState> = _reportState.asStateFlow()

        val contactState: StateFlow<ContactSheetState> = contactController.state

        // BUFFERED keeps events sent while no one is collecting, and receiveAsFlow hands each
        // event to a single collector only.
        private val _events = Channel<OpportunityDetailUiEvent>(Channel.BUFFERED)
        val events = _events.receiveAsFlow()

        // The running load is held here so that a Load or Retry can cancel it, which stops an
        // older collection from overwriting the newer state.
        private var loadJob: Job? = null

        init {
            // This collection lasts for the ViewModel's lifetime. It maps each controller effect
            // to an event: LoginRequired becomes NavigateToLogin, and Blocked becomes
            // ContactBlocked carrying the same outcome.
            viewModelScope.launch {
                contactController.effects.collect { effect ->
                    when (effect) {
                        ContactEffect.LoginRequired -> send(OpportunityDetailUiEvent.NavigateToLogin)
                        is ContactEffect.Blocked -> send(OpportunityDetailUiEvent.ContactBlocked(effect.outcome))
                    }
                }
            }
        }

        fun onAction(action: OpportunityDetailAction) {
            when (action) {
                OpportunityDetailAction.Load, OpportunityDetailAction.Retry -> load()
                OpportunityDetailAction.BackClick -> send(OpportunityDetailUiEvent.NavigateBack)
                OpportunityDetailAction.ContactClick -> onContactClick()
                OpportunityDetailAction.DismissContact -> contactController.dismiss()
                OpportunityDetailAction.ShareClick -> onShareClick()
                // Replacing the whole state rather than copying it clears any error left from an
                // earlier attempt. Dismiss does the same and returns the sheet to its defaults.
                OpportunityDetailAction.ReportClick -> _reportState.value = ReportUiState(isVisible = true)
                OpportunityDetailAction.DismissReport -> _reportState.value = ReportUiState()
                is OpportunityDetailAction.SubmitReport -> submitReport(action.reason, action.note)
                OpportunityDetailAction.EditClick -> onEditClick()
                is OpportunityDetailAction.StatusActionClick -> changeStatus(action.action)
            }
        }

        private fun load() {
            if (listingId.isBlank()) {
                // No repository call is made here, and isGone is set so the screen can treat a
                // blank id like a deleted listing.
                _uiState.value = OpportunityDetailUiState.Error(GONE, isGone = true)
                return
            }
            loadJob?.cancel()
            // Loading is set before collecting begins, so Resource.Loading emissions can be
            // ignored; the state already shows Loading.
            _uiState.value = OpportunityDetailUiState.Loading
            loadJob = viewModelScope.launch {
                repository.getListing(listingId).collect { resource ->
                    when (resource) {
                        Resource.Loading -> Unit
                        is Resource.Error -> _uiState.value = OpportunityDetailUiState.Error(
                            message = resource.message,
                            isGone = resource.serverCode == "LISTING_NOT_FOUND" ||
                                resource.errorType == NetworkError.NotFoundAnswer,
                        )
                        is Resource.Success -> {
                            _uiState.value = OpportunityDetailUiState.Success(resource.data)
                            // A view is tracked on every Success emission, so a flow that emits
                            // Success twice records two views.
                            analytics.track(
                                JobNetworkEvent.ListingView(
                                    resource.data.id,
                                    resource.data.role,
                                    resource.data.category?.id,
                                    source = "detail",
                                ),
                            )
                        }
                    }
                }
            }
        }

        private fun onContactClick() {
            // Without a loaded listing the click is ignored, and no analytics event is recorded.
            val opportunity = (_uiState.value as? OpportunityDetailUiState.Success)?.opportunity ?: return
            analytics.track(
                JobNetworkEvent.ContactClick(
                    opportunity.id,
                    opportunity.role,
                    opportunity.owner.trustLevel,
                ),
            )
            // The controller is given viewModelScope to run the request in, and its results come
            // back through contactState and the effects collected in init.
            contactController.request(viewModelScope, opportunity)
        }

        private fun onShareClick() {
            val opportunity = (_uiState.value as? OpportunityDetailUiState.Success)?.opportunity ?: return
            send(OpportunityDetailUiEvent.Share(opportunity))
        }

        private fun onEditClick() {
            val opportunity = (_uiState.value as? OpportunityDetailUiState.Success)?.opportunity ?: return
            send(OpportunityDetailUiEvent.NavigateToEdit(opportunity.id))
        }

        private fun changeStatus(action: OpportunityStatusAction) {
            val current = _uiState.value as? OpportunityDetailUiState.Success ?: return
            // This guard ignores a second status tap while a change is still running, which
            // prevents two concurrent repository calls.
            if (current.isChangingStatus) return
            _uiState.value = current.copy(isChangingStatus = true)
            viewModelScope.launch {
                repository
                    .changeStatus(current.opportunity.id, action)
                    .collect { resource ->
                        when (resource) {
                            Resource.Loading -> Unit
                            is Resource.Error -> {
                                // The safe cast leaves any non-Success state alone, for example
                                // Loading set by a reload that started mid-request, and clears the
                                // flag only on a Success state.
                                _uiState.update { state ->
                                    (state as? OpportunityDetailUiState.Success)?.copy(isChangingStatus = false) ?: state
                                }
                                send(OpportunityDetailUiEvent.ShowMessage(resource.message))
                            }
                            is Resource.Success -> {
                                // This builds a fresh Success from the returned listing instead of
                                // copying the current one, so isChangingStatus takes the
                                // constructor's default.
                                _uiState.value = OpportunityDetailUiState.Success(resource.data)
                                send(OpportunityDetailUiEvent.StatusChanged(action))
                            }
                        }
                    }
            }
        }

        private fun submitReport(
            reason: ReportReason,
            note: String,
        ) {
            // Prevents duplicate submissions while a report is in flight.
            if (_reportState.value.isSubmitting) return
            // The previous error is cleared so the sheet does not show a stale message during the
            // new attempt.
            _reportState.update { it.copy(isSubmitting = true, errorMessage = null) }
            viewModelScope.launch {
                // The report is not gated on uiState being Success; it sends listingId directly,
                // so it can be submitted even when loading failed.
                reportListing(listingId, reason, note).collect { outcome ->
                    when (outcome) {
                        ReportOutcome.InProgress -> Unit
                        ReportOutcome.Submitted -> {
                            // Submitted and LoginRequired reset the sheet to hidden defaults.
                            // Failed and Invalid keep the sheet open with an errorMessage and
                            // isSubmitting set to false, so the user can retry.
                            _reportState.value = ReportUiState()
                            analytics.track(JobNetworkEvent.Report(reason))
                            send(OpportunityDetailUiEvent.ReportSubmitted)
                        }
                        ReportOutcome.LoginRequired -> {
                            _reportState.value = ReportUiState()
                            send(OpportunityDetailUiEvent.NavigateToLogin)
                        }
                        is ReportOutcome.Failed -> _reportState.update {
                            it.copy(isSubmitting = false, errorMessage = outcome.message)
                        }
                        is ReportOutcome.Invalid -> _reportState.update {
                            it.copy(isSubmitting = false, errorMessage = INVALID_REPORT)
                        }
                    }
                }
            }
        }

        // Each event is sent from its own coroutine, so callers never suspend, even in the rare
        // case that the buffer is full.
        private fun send(event: OpportunityDetailUiEvent) {
            viewModelScope.launch { _events.send(event) }
        }

        // These are the fixed messages for the blank-id error state and for an Invalid report
        // outcome.
        private companion object {
            const val GONE = "\u0627\u06cc\u0646 \u0622\u06af\u0647\u06cc \u062f\u06cc\u06af\u0631 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a"
            const val INVALID_REPORT = "\u0644\u0637\u0641\u0627\u064b \u062f\u0644\u06cc\u0644 \u06af\u0632\u0627\u0631\u0634 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u06a9\u0646\u06cc\u062f"
        }
    }
