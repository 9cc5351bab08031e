/*
 * Loads pending confirmations from OperationRepository into uiState and turns approve or reject
 * actions into repository calls, reporting their outcome through effect. Construction starts the
 * first load, and onAction is the single entry point. During a response, processingId marks the
 * affected row.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.ralrovio.app.gazekala.data.repository.OperationRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PendingConfirmationsViewModel @Inject constructor(
    private val repository: OperationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<PendingConfirmationsUiState>(PendingConfirmationsUiState.Loading)
    val uiState: StateFlow<PendingConfirmationsUiState> = _uiState.asStateFlow()

    /**
     * No replay or buffer is configured, so a message emitted while nothing collects effect is
     * dropped.
     */
    private val _effect = MutableSharedFlow<PendingConfirmationsEffect>()
    val effect: SharedFlow<PendingConfirmationsEffect> = _effect.asSharedFlow()

    init {
        load()
    }

    fun onAction(action: PendingConfirmationsAction) {
        when (action) {
            PendingConfirmationsAction.Load,
            PendingConfirmationsAction.Retry -> load()
            // BackClick changes no state here.
            PendingConfirmationsAction.BackClick -> Unit
            is PendingConfirmationsAction.Approve -> respond(action.submissionId, approve = true)
            is PendingConfirmationsAction.Reject -> respond(action.submissionId, approve = false)
        }
    }

    private fun load() {
        viewModelScope.launch {
            // Each emission replaces the whole state, so a reload can discard items removed by
            // respond or a processingId it set.
            repository.getPendingConfirmations().collect { result ->
                _uiState.value = when (result) {
                    is Resource.Loading -> PendingConfirmationsUiState.Loading
                    is Resource.Error -> PendingConfirmationsUiState.Error(result.message)
                    is Resource.Success -> PendingConfirmationsUiState.Success(result.data)
                }
            }
        }
    }

    private fun respond(submissionId: String, approve: Boolean) {
        // Actions that arrive while loading, on error, or for an id no longer in the list are
        // silently ignored.
        val current = _uiState.value as? PendingConfirmationsUiState.Success ?: return
        val item = current.items.find { it.submissionId == submissionId } ?: return

        viewModelScope.launch {
            _uiState.value = current.copy(processingId = submissionId)

            val result = if (approve) repository.approveSubmission(submissionId)
            else repository.rejectSubmission(submissionId)

            // The state is read again after the suspending call because a reload may have replaced
            // it; if it is no longer Success, the result is dropped without a message.
            val updated = _uiState.value as? PendingConfirmationsUiState.Success ?: return@launch

            when (result) {
                is Resource.Error -> {
                    _uiState.value = updated.copy(processingId = null)
                    _effect.emit(PendingConfirmationsEffect.ShowMessage(result.message))
                }
                else -> {
                    val updatedItems = updated.items.filterNot { it.submissionId == submissionId }
                    _uiState.value = updated.copy(items = updatedItems, processingId = null)
                    // item was captured before the call, so its submitterName is still available
                    // after the row is removed.
                    val msg = if (approve) "مشارکت ${item.submitterName} تایید شد" else "مشارکت ${item.submitterName} رد شد"
                    _effect.emit(PendingConfirmationsEffect.ShowMessage(msg))
                }
            }
        }
    }
}
