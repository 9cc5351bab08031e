/*
 * Runs one contact request at a time and exposes its progress as a sheet state plus one-shot
 * effects. request() sets Loading, then collects the use case's outcome flow in the caller's
 * scope, moving to Revealed or back to Hidden and logging an analytics event for each end result.
 * dismiss() cancels the stored job and hides the sheet. Both methods share the job and state
 * fields.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact

import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ContactOutcome
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkEvent
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.RequestContactUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Drives the contact flow: request the reveal, then present it
 * and record `ContactSuccess`. Cancels an in-flight request when replaced or dismissed.
 */
class ContactController @Inject constructor(
  private val requestContact: RequestContactUseCase,
  private val analytics: JobNetworkAnalytics,
) {
  /**
   * Starts Hidden, and collectors see only the latest value, so quick transitions may be skipped.
   */
  private val _state = MutableStateFlow<ContactSheetState>(ContactSheetState.Hidden)
  val state: StateFlow<ContactSheetState> = _state.asStateFlow()

  /**
   * Buffered channel: each effect is received once by a single collector, and it waits in the
   * buffer if nobody is collecting yet.
   */
  private val _effects = Channel<ContactEffect>(Channel.BUFFERED)
  val effects: Flow<ContactEffect> = _effects.receiveAsFlow()

  private var job: Job? = null

  /** Begin a contact request for [opportunity]. No-op if one is already in flight. */
  fun request(scope: CoroutineScope, opportunity: Opportunity) {
    // Only Loading blocks here, so from Hidden or Revealed a new request replaces the old one.
    if (_state.value is ContactSheetState.Loading) return
    job?.cancel()
    _state.value = ContactSheetState.Loading(opportunity)
    job = scope.launch {
      requestContact(opportunity.id).collect { outcome ->
        when (outcome) {
          ContactOutcome.InProgress -> Unit
          is ContactOutcome.Revealed -> {
            _state.value = ContactSheetState.Revealed(opportunity, outcome.contact)
            // Channel label: a contact with a phone logs "phone", and one whose phone is null logs
            // "eitaa".
            analytics.track(JobNetworkEvent.ContactSuccess(opportunity.id, if (outcome.contact.phone != null) "phone" else "eitaa"))
          }
          ContactOutcome.LoginRequired -> {
            _state.value = ContactSheetState.Hidden
            analytics.track(JobNetworkEvent.ContactBlocked(reason = "auth"))
            _effects.send(ContactEffect.LoginRequired)
          }
          else -> {
            _state.value = ContactSheetState.Hidden
            analytics.track(JobNetworkEvent.ContactBlocked(reason = outcome.blockedReason()))
            _effects.send(ContactEffect.Blocked(outcome))
          }
        }
      }
    }
  }

  /** Close the flow; cancels any in-flight request. */
  fun dismiss() {
    job?.cancel()
    _state.value = ContactSheetState.Hidden
  }

  /**
   * Because of the branch order in request(), only blocked outcomes reach here; for example,
   * RateLimited gives "rate" and any unlisted outcome gives "error".
   */
  private fun ContactOutcome.blockedReason(): String = when (this) {
    is ContactOutcome.RateLimited -> "rate"
    ContactOutcome.SelfContact -> "self"
    ContactOutcome.ListingUnavailable -> "inactive"
    ContactOutcome.NothingToShow -> "empty"
    else -> "error"
  }
}
