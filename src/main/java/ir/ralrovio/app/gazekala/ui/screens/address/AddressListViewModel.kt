/*
 * Drives an address list screen: actions from the UI come into onAction, which either changes the
 * state held in _uiState or launches repository calls whose Resource results are folded back into
 * that state. One-off navigation and message events go out through a buffered channel rather than
 * the state. Set-default and delete each mark the address id in pendingIds while their call runs,
 * and on success both reload the list through load(). Delete needs two steps: DeleteClick stores
 * pendingDeleteId, and ConfirmDelete acts on it.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.AddressRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddressListViewModel
    @Inject
    constructor(
        private val addressRepository: AddressRepository,
        globalErrorHandler: GlobalErrorHandler,
    ) : BaseViewModel(globalErrorHandler) {
        // The single source of screen state; every change goes through update so concurrent
        // coroutines don't lose each other's edits.
        private val _uiState = MutableStateFlow(AddressListUiState())
        val uiState: StateFlow<AddressListUiState> = _uiState.asStateFlow()

        // Events are delivered once to one collector via receiveAsFlow; BUFFERED lets sends queue
        // up while no collector is active.
        private val _events = Channel<AddressListUiEvent>(Channel.BUFFERED)
        val events: Flow<AddressListUiEvent> = _events.receiveAsFlow()

        fun onAction(action: AddressListAction) {
            when (action) {
                // Retry simply reruns load, which clears any earlier errorMessage.
                AddressListAction.Load, AddressListAction.Retry -> load()
                AddressListAction.AddClick -> sendEvent(AddressListUiEvent.NavigateToAdd)
                is AddressListAction.EditClick -> sendEvent(AddressListUiEvent.NavigateToEdit(action.addressId))
                is AddressListAction.SetDefaultClick -> setDefault(action.addressId)
                is AddressListAction.DeleteClick ->
                    _uiState.update { it.copy(pendingDeleteId = action.addressId) }
                // Acts on whatever id DeleteClick stored; it does nothing if none is pending.
                AddressListAction.ConfirmDelete -> confirmDelete()
                // Clearing pendingDeleteId cancels the delete without touching pendingIds.
                AddressListAction.DismissDelete -> _uiState.update { it.copy(pendingDeleteId = null) }
            }
        }

        // Holds the running list load so a new load can cancel the older one.
        private var loadJob: Job? = null

        private fun load() {
            // Cancelling first keeps an older, slower collection from overwriting newer results.
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                _uiState.update { it.copy(isLoading = true, errorMessage = null) }
                addressRepository.getAddresses().collect { resource ->
                    when (resource) {
                        // Loading is ignored because isLoading was already set just above.
                        Resource.Loading -> Unit
                        is Resource.Success ->
                            _uiState.update {
                                it.copy(isLoading = false, addresses = resource.data)
                            }
                        is Resource.Error ->
                            _uiState.update {
                                it.copy(isLoading = false, errorMessage = resource.message)
                            }
                    }
                }
            }
        }

        private fun setDefault(addressId: Int) {
            // Ignores repeated clicks: if id 5 is already in pendingIds, a second setDefault(5)
            // returns at once.
            if (addressId in _uiState.value.pendingIds) return
            _uiState.update { it.copy(pendingIds = it.pendingIds + addressId) }
            viewModelScope.launch {
                addressRepository.setDefaultAddress(addressId).collect { resource ->
                    when (resource) {
                        Resource.Loading -> Unit
                        is Resource.Success -> {
                            // The id is freed before reloading, so the refreshed list shows the
                            // address as idle.
                            _uiState.update { it.copy(pendingIds = it.pendingIds - addressId) }
                            load()
                        }
                        is Resource.Error -> {
                            // On failure, no reload runs; the state only drops the id and the
                            // error goes out as a one-off message.
                            _uiState.update { it.copy(pendingIds = it.pendingIds - addressId) }
                            sendEvent(AddressListUiEvent.ShowMessage(resource.message))
                        }
                    }
                }
            }
        }

        private fun confirmDelete() {
            // Read before the update below clears pendingDeleteId.
            val addressId = _uiState.value.pendingDeleteId ?: return
            // Both fields change in one update, closing the confirmation and marking the row busy
            // together.
            _uiState.update { it.copy(pendingIds = it.pendingIds + addressId, pendingDeleteId = null) }
            viewModelScope.launch {
                addressRepository.deleteAddress(addressId).collect { resource ->
                    when (resource) {
                        Resource.Loading -> Unit
                        is Resource.Success -> {
                            // The address is removed locally, so it disappears before the reload
                            // that follows finishes.
                            _uiState.update { state ->
                                state.copy(
                                    pendingIds = state.pendingIds - addressId,
                                    addresses = state.addresses.filterNot { it.id == addressId },
                                )
                            }
                            load()
                        }
                        is Resource.Error -> {
                            _uiState.update { it.copy(pendingIds = it.pendingIds - addressId) }
                            sendEvent(AddressListUiEvent.ShowMessage(resource.message))
                        }
                    }
                }
            }
        }

        private fun sendEvent(event: AddressListUiEvent) {
            // send can suspend when the buffer is full, so it runs in its own coroutine and
            // callers never block.
            viewModelScope.launch { _events.send(event) }
        }
    }
