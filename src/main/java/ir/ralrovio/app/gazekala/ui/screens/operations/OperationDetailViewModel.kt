/*
 * Drives the operation detail screen: every UI event enters through onAction, screen data lives in
 * the uiState flow, and one-off messages go out through the effect flow. LoadOperation must come
 * first, because load, join and submit all return early while no operation id is stored. In PEER
 * confirmation mode, submitting only stages the value in a picker held inside the Success state.
 * Query changes then run a debounced peer search, and choosing a peer closes the picker and sends
 * the contribution. A successful join or submission reloads the operation from the repository.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.repository.OperationRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * منطق صفحهٔ جزئیات عملیات: بارگذاری، پیوستن، اعتبارسنجی مقدار، جستجوی تأییدکنندهٔ همتا
 * و ارسال مشارکت.
 */
@HiltViewModel
class OperationDetailViewModel @Inject constructor(
    private val repository: OperationRepository,
    private val userProfileStore: UserProfileStore
) : ViewModel() {

    /**
     * Set only by the LoadOperation action, and reused by retry, join and submit.
     */
    private var operationId: String? = null

    /**
     * Starts as Loading; the current operation and the peer picker are read only from Success, so
     * most actions do nothing while the state is Loading or Error.
     */
    private val _uiState = MutableStateFlow<OperationDetailUiState>(OperationDetailUiState.Loading)
    val uiState: StateFlow<OperationDetailUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay buffer, so a message emitted while nothing is collecting is dropped
     * rather than kept for a later collector.
     */
    private val _effect = MutableSharedFlow<OperationDetailEffect>()
    val effect: SharedFlow<OperationDetailEffect> = _effect.asSharedFlow()

    /**
     * Holds the pending debounced search so a newer query, a dismissal or a selection can cancel
     * it.
     */
    private var peerSearchJob: Job? = null

    /**
     * BackClick is handled by the screen itself; here it does nothing.
     */
    fun onAction(action: OperationDetailAction) {
        when (action) {
            is OperationDetailAction.BackClick -> Unit
            is OperationDetailAction.LoadOperation -> {
                // The id is stored before loading so RetryLoad and later actions can reuse it.
                operationId = action.operationId
                loadOperation()
            }

            is OperationDetailAction.RetryLoad -> loadOperation()
            is OperationDetailAction.JoinClick -> join()
            is OperationDetailAction.SubmitContribution -> onSubmitClicked(action.value)
            is OperationDetailAction.RetrySubmission -> resetToInProgress()
            is OperationDetailAction.PeerConfirmerQueryChanged ->
                onPeerQueryChanged(action.query)

            is OperationDetailAction.PeerConfirmerSelected ->
                onPeerSelected(action.peer)

            is OperationDetailAction.DismissPeerPicker -> dismissPeerPicker()
        }
    }

    // ─── Load & join ─────────────────────────────────────────────────────────

    private fun loadOperation() {
        val id = operationId ?: return
        viewModelScope.launch {
            // Each emission replaces the whole state, so a Loading or Error emission also drops
            // any open peer picker.
            repository.getOperationDetail(id).collect { resource ->
                _uiState.value = when (resource) {
                    is Resource.Loading -> OperationDetailUiState.Loading
                    is Resource.Error -> OperationDetailUiState.Error(resource.message)
                    is Resource.Success -> OperationDetailUiState.Success(resource.data)
                }
            }
        }
    }

    private fun join() {
        val id = operationId ?: return
        // Joining needs a loaded operation; without a Success state the click is ignored.
        val current = (currentOperation() ?: return)
        if (!current.isOpenForParticipation) {
            emitMessage(EXPIRED_MESSAGE)
            return
        }
        viewModelScope.launch {
            // Any result other than Error triggers a reload so the screen shows the new
            // participation.
            when (val resource = repository.joinOperation(id)) {
                is Resource.Error -> emitMessage(resource.message)
                else -> loadOperation()
            }
        }
    }

    // ─── Submission flow ─────────────────────────────────────────────────────

    /**
     * اعتبارسنجی کلاینت: مقدار مثبت و حداکثر مجاز در هر ثبت. در حالت تأیید همتا فهرست
     * تأییدکننده باز می‌شود و ارسال پس از انتخاب در [onPeerSelected] انجام می‌شود.
     */
    private fun onSubmitClicked(value: Int) {
        val current = (currentOperation() ?: return)
        if (!current.isOpenForParticipation) {
            emitMessage(EXPIRED_MESSAGE)
            return
        }

        // A non-null result is a user-facing reason; it is shown and the submission stops before
        // any mode handling.
        validateValue(value,current)?.let { invalidMessage ->
            emitMessage(invalidMessage)
            return
        }

        // PEER mode opens the picker with the value staged; every other mode submits at once with
        // no confirmer.
        when (current.confirmationMode) {
            OperationConfirmationMode.PEER -> {
                val success = _uiState.value as? OperationDetailUiState.Success ?: return
                _uiState.value = success.copy(
                    peerPicker = PeerPickerUiState(
                        stagedValue = value,
                        message = PEER_SEARCH_HINT,
                    )
                )
            }
            else -> submitContribution(value, peerConfirmerId = null, peerConfirmerDisplay = null)
        }
    }

    /**
     * Returns null when valid. With maxPerSubmit 10, a value of 12 yields the limit message naming
     * 10, 0 or less yields the invalid message, and a null maxPerSubmit leaves no upper bound.
     */
    private fun validateValue(value: Int, operation: OperationUiModel): String? {
        if (value <= 0) {
            return "مقدار وارد شده معتبر نیست"
        }
        val maxPerSubmit = operation.maxPerSubmit
        if (maxPerSubmit != null && value > maxPerSubmit) {
            return "حداکثر مقدار مجاز در هر ثبت $maxPerSubmit است"
        }
        return null
    }

    private fun dismissPeerPicker() {
        // Cancelled first so a search still in flight cannot write into the picker after it
        // closes.
        peerSearchJob?.cancel()
        val success = _uiState.value as? OperationDetailUiState.Success ?: return
        _uiState.value = success.copy(peerPicker = null)
    }

    private fun onPeerQueryChanged(query: String) {
        val success = _uiState.value as? OperationDetailUiState.Success ?: return
        val picker = success.peerPicker ?: return
        // The spinner shows only for a non-blank query, but a blank query still goes through the
        // delayed search below.
        _uiState.value = success.copy(
            peerPicker = picker.copy(query = query, isLoading = query.isNotBlank())
        )
        // Each keystroke cancels the previous job, so only a query left unchanged for the debounce
        // delay reaches the repository.
        peerSearchJob?.cancel()
        peerSearchJob = viewModelScope.launch {
            delay(PEER_SEARCH_DEBOUNCE_MS)
            val resource = repository.searchPeerConfirmer(query)
            // The state may have changed while debouncing and searching, so read it again.
            val latest = _uiState.value as? OperationDetailUiState.Success ?: return@launch
            // If the picker was closed meanwhile, the result is discarded.
            val latestPicker = latest.peerPicker ?: return@launch
            when (resource) {
                is Resource.Loading -> _uiState.value = latest.copy(
                    peerPicker = latestPicker.copy(isLoading = true)
                )

                is Resource.Error -> _uiState.value = latest.copy(
                    peerPicker = latestPicker.copy(
                        isLoading = false,
                        candidates = emptyList(),
                        message = resource.message,
                    )
                )

                is Resource.Success -> {
                    val currentUserId = currentUserId()
                    // The signed-in user is removed from the candidate list.
                    val filtered = resource.data.filter { it.userId != currentUserId }
                    _uiState.value = latest.copy(
                        peerPicker = latestPicker.copy(
                            isLoading = false,
                            candidates = filtered,
                            message = when {
                                // A blank query always shows the hint, whatever the search
                                // returned; otherwise an empty list gets the not-found message.
                                query.isBlank() -> "شماره موبایل تاییدکننده را وارد کنید"
                                filtered.isEmpty() -> "کاربری با این مشخصات پیدا نشد"
                                else -> null
                            },
                        )
                    )
                }
            }
        }
    }

    private fun onPeerSelected(peerConfirmer: PeerConfirmerUiModel) {
        val success = _uiState.value as? OperationDetailUiState.Success ?: return
        val picker = success.peerPicker ?: return
        // Cancels any pending search before the picker closes and the staged value is submitted.
        peerSearchJob?.cancel()
        _uiState.value = success.copy(peerPicker = null)
        submitContribution(
            value = picker.stagedValue,
            peerConfirmerId = peerConfirmer.userId,
            peerConfirmerDisplay = peerConfirmer.name,
        )
    }

    private fun submitContribution(
        value: Int,
        peerConfirmerId: String?,
        peerConfirmerDisplay: String?,
    ) {
        val id = operationId ?: return
        // Captured before launching so the reward message uses the operation as it was at submit
        // time.
        val current = (currentOperation() ?: return)

        viewModelScope.launch {
            when (val resource = repository.submitContribution(
                operationId = id,
                value = value,
                peerConfirmerUserId = peerConfirmerId,
            )) {
                is Resource.Loading -> {
                    // هیچ حالت نگهداری نداریم
                }
                is Resource.Error -> emitMessage(resource.message)
                is Resource.Success -> {
                    val status = resource.data
                    val message = when {
                        // Only an "approved" status, in any letter case, credits the reward,
                        // computed as value times rewardAmount; for example, 3 × 5 reports 15. Any
                        // other status reports that the contribution went to the chosen confirmer,
                        // or to a generic confirmer label.
                        status.equals("approved", ignoreCase = true) ->
                            "مشارکت شما ثبت شد — ${value * current.rewardAmount} ${current.rewardType.displayLabel()} به کیف پول اضافه شد"

                        else -> "مشارکت شما برای تایید به ${peerConfirmerDisplay ?: "تاییدکننده"} ارسال شد"
                    }
                    emitMessage(message)
                    // Reloads so participation and totals reflect the submission.
                    loadOperation()
                }
            }
        }
    }

    /**
     * Changes only local state; no repository call is made. The participation status is set back
     * to IN_PROGRESS, and a fresh Success is built from the operation alone.
     */
    private fun resetToInProgress() {
        val current = (currentOperation() ?: return)
        val participation = current.myParticipation ?: return
        _uiState.value = OperationDetailUiState.Success(
            operation = current.copy(
                myParticipation = participation.copy(
                    status = OperationParticipationStatus.IN_PROGRESS
                )
            )
        )
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    private fun currentOperation(): OperationUiModel? =
        (_uiState.value as? OperationDetailUiState.Success)?.operation

    /**
     * Prefers the profile returned by waitForCache and falls back to the current profile value.
     * The id is turned into a string so it can be compared with candidate userIds.
     */
    private suspend fun currentUserId(): String? =
        (userProfileStore.waitForCache() ?: userProfileStore.profile.value)?.id?.toString()

    /**
     * Launched in its own coroutine so non-suspending callers can send messages.
     */
    private fun emitMessage(message: String) {
        viewModelScope.launch { _effect.emit(OperationDetailEffect.ShowMessage(message)) }
    }

    private companion object {
        const val EXPIRED_MESSAGE = "مهلت این عملیات به پایان رسیده است"
        const val PEER_SEARCH_HINT = "شماره موبایل تاییدکننده را وارد کنید"
        /**
         * Debounce delay, in milliseconds, applied before each peer search.
         */
        const val PEER_SEARCH_DEBOUNCE_MS = 400L
    }
}
