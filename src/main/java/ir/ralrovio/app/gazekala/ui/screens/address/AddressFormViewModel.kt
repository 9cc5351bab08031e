/*
 * Runs an address form for both creating and editing an address. onAction either changes one field
 * in an immutable snapshot held in a StateFlow, or starts coroutines that load the province, city
 * and parish cascade or save the address. In edit mode, loading fetches the provinces, finds the
 * saved address, scans each province's cities for the saved city and then loads that city's
 * parishes. The city and parish fetches each run in their own Job, which is cancelled before a new
 * fetch so that only the latest selection keeps writing to the state. One-off navigation and
 * message events travel through a buffered channel, apart from the state.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.remote.dto.SaveAddressRequest
import ir.ralrovio.app.gazekala.data.remote.dto.UpdateAddressRequest
import ir.ralrovio.app.gazekala.data.repository.AddressRepository
import ir.ralrovio.app.gazekala.domain.model.UserAddress
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import ir.ralrovio.app.gazekala.util.PhoneValidator
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddressFormViewModel @Inject constructor(
    private val addressRepository: AddressRepository,
    globalErrorHandler: GlobalErrorHandler,
) : BaseViewModel(globalErrorHandler) {

    /**
     * Every change goes through update with copy, so each change swaps in a whole new snapshot
     * atomically.
     */
    private val _uiState = MutableStateFlow(AddressFormUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With a BUFFERED channel, sends do not suspend while capacity remains, and receiveAsFlow
     * hands each event to a single collector.
     */
    private val _events = Channel<AddressFormUiEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /**
     * Holds the running city collection so that choosing another province can cancel it;
     * parishesJob does the same for parishes.
     */
    private var citiesJob: Job? = null
    private var parishesJob: Job? = null

    /**
     * Each text edit clears only its own field's error. The national code and postal code edits
     * touch no errors because validate never sets any for them.
     */
    fun onAction(action: AddressFormAction) {
        when (action) {
            is AddressFormAction.Load -> load(action.addressId)
            is AddressFormAction.TransfereeChanged -> _uiState.update {
                it.copy(
                    transferee = action.value,
                    fieldErrors = it.fieldErrors - AddressField.TRANSFEREE,
                )
            }

            is AddressFormAction.MobileChanged -> _uiState.update {
                it.copy(
                    mobile = action.value,
                    fieldErrors = it.fieldErrors - AddressField.MOBILE,
                )
            }

            is AddressFormAction.NationalCodeChanged -> _uiState.update {
                it.copy(nationalCode = action.value)
            }

            is AddressFormAction.AddressChanged -> _uiState.update {
                it.copy(
                    address = action.value,
                    fieldErrors = it.fieldErrors - AddressField.ADDRESS,
                )
            }

            is AddressFormAction.PostalCodeChanged -> _uiState.update {
                it.copy(postalCode = action.value)
            }

            is AddressFormAction.StateSelected -> selectState(action.stateId)
            is AddressFormAction.CitySelected -> selectCity(action.cityId)
            is AddressFormAction.ParishSelected -> _uiState.update {
                it.copy(selectedParishId = action.parishId)
            }

            AddressFormAction.Save -> save()
            AddressFormAction.BackClick -> sendEvent(AddressFormUiEvent.NavigateBack)
        }
    }

    /**
     * Loads the province tree once. When editing, it then pre-fills the form from
     * the saved address and cascades down to the cities and parishes that contain
     * the saved city/parish. Creation mode only needs the provinces.
     */
    private fun load(addressId: Int?) {
        // A non-empty province list means loading has already run, so a repeated Load does
        // nothing. After a failed fetch the list is still empty, so the next Load tries again.
        if (_uiState.value.states.isNotEmpty()) return // already loaded
        viewModelScope.launch {
            _uiState.update { it.copy(addressId = addressId, isLoadingStates = true, loadError = null) }

            // first stops collecting at the first emission that is not Loading, so this waits for
            // a single Success or Error.
            val statesResult = addressRepository.getStates().first { it !is Resource.Loading }
            if (statesResult is Resource.Error) {
                _uiState.update { it.copy(isLoadingStates = false, loadError = statesResult.message) }
                return@launch
            }
            // With Loading filtered out and Error returned above, only Success can be left here.
            val states = (statesResult as Resource.Success).data
            _uiState.update { it.copy(states = states) }

            if (addressId == null) {
                _uiState.update { it.copy(isLoadingStates = false) }
                return@launch
            }

            val stateIds = states.map { it.id }
            // Creation mode has already returned above, so only edit mode reaches the prefill.
            prefillFrom(addressId, stateIds)
        }
    }

    private suspend fun prefillFrom(addressId: Int, stateIds: List<Int>) {
        // The saved address supplies the city/parish the cascading pickers need.
        val addressResult = addressRepository.getAddresses().first { it !is Resource.Loading }
        if (addressResult is Resource.Error) {
            _uiState.update { it.copy(isLoadingStates = false, loadError = addressResult.message) }
            return
        }
        // The address is looked up by id in the full list that getAddresses returns.
        val address = (addressResult as Resource.Success).data.find { it.id == addressId }
        if (address == null) {
            // Address no longer exists – leave the form blank and step back.
            _uiState.update { it.copy(isLoadingStates = false) }
            sendEvent(AddressFormUiEvent.NavigateBack)
            return
        }

        // The saved city and parish ids are set here, before their lists exist. The cascade below
        // supplies the lists.
        _uiState.update { applyFields(it, address) }

        // Cascade: resolve the state owning the saved city, then the saved parish.
        val cityId = address.cityId
        if (cityId == null) {
            _uiState.update { it.copy(isLoadingStates = false) }
            return
        }
        // Provinces are checked one by one, which costs one getCities call per province until a
        // match. For example, if the city is in the 10th province, ten requests are made. A
        // province whose fetch fails counts as having no cities. If no province matches,
        // selectedStateId stays null, so validate later reports STATE.
        for (stateId in stateIds) {
            val cities = (addressRepository.getCities(stateId).first { it !is Resource.Loading }
                as? Resource.Success)?.data ?: emptyList()
            if (cities.any { it.id == cityId }) {
                _uiState.update {
                    it.copy(
                        selectedStateId = stateId,
                        selectedCityId = cityId,
                        cities = cities,
                    )
                }
                // This starts its own job and does not wait for it, so isLoadingStates goes false
                // below while the parishes may still be loading.
                loadParishes(cityId, preserveParishSelection = true)
                break
            }
        }
        _uiState.update { it.copy(isLoadingStates = false) }
    }

    /**
     * Missing optional values become empty strings for the text fields, and save turns blank
     * values back into null.
     */
    private fun applyFields(state: AddressFormUiState, address: UserAddress) = state.copy(
        transferee = address.transferee,
        mobile = address.mobile,
        nationalCode = address.nationalCode.orEmpty(),
        address = address.address,
        postalCode = address.postalCode.orEmpty(),
        selectedCityId = address.cityId,
        selectedParishId = address.parishId,
    )

    private fun selectState(stateId: Int) {
        // Picking the province that is already selected changes nothing, so the chosen city and
        // parish are kept.
        if (_uiState.value.selectedStateId == stateId) return
        _uiState.update {
            // A new province makes the chosen city and parish meaningless, so both are cleared
            // along with their lists, and any STATE or CITY errors are removed.
            it.copy(
                selectedStateId = stateId,
                cities = emptyList(),
                selectedCityId = null,
                parishes = emptyList(),
                selectedParishId = null,
                fieldErrors = it.fieldErrors - AddressField.STATE - AddressField.CITY,
            )
        }
        citiesJob?.cancel()
        citiesJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoadingCities = true) }
            // isLoadingCities is already true, so Loading emissions need no handling. An Error
            // leaves the city list empty and shows loadError.
            addressRepository.getCities(stateId).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> _uiState.update {
                        it.copy(cities = result.data, isLoadingCities = false)
                    }

                    is Resource.Error -> _uiState.update {
                        it.copy(isLoadingCities = false, loadError = result.message)
                    }
                }
            }
        }
    }

    private fun selectCity(cityId: Int) {
        // Picking the city that is already selected would otherwise clear the parish and fetch the
        // parishes again.
        if (_uiState.value.selectedCityId == cityId) return
        _uiState.update {
            it.copy(
                selectedCityId = cityId,
                parishes = emptyList(),
                selectedParishId = null,
                fieldErrors = it.fieldErrors - AddressField.CITY,
            )
        }
        loadParishes(cityId, preserveParishSelection = false)
    }

    private fun loadParishes(cityId: Int, preserveParishSelection: Boolean) {
        parishesJob?.cancel()
        parishesJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoadingParishes = true) }
            addressRepository.getParishes(cityId).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> _uiState.update {
                        // The selection is kept only when asked for and when the new list contains
                        // it. For example, with selectedParishId 7, a list with ids 5 and 7 keeps
                        // 7, while a list with only 5 clears it. selectCity always passes false.
                        val keep = preserveParishSelection &&
                            result.data.any { p -> p.id == it.selectedParishId }
                        it.copy(
                            parishes = result.data,
                            isLoadingParishes = false,
                            selectedParishId = if (keep) it.selectedParishId else null,
                        )
                    }

                    is Resource.Error -> _uiState.update {
                        // Parishes are optional – clear them and carry on.
                        it.copy(isLoadingParishes = false, parishes = emptyList())
                    }
                }
            }
        }
    }

    /**
     * Validation and the request both use the snapshot taken here, so edits made after tapping
     * Save are not sent.
     */
    private fun save() {
        val state = _uiState.value
        val errors = validate(state)
        if (errors.isNotEmpty()) {
            _uiState.update { it.copy(fieldErrors = errors) }
            return
        }
        // Once validation passes, a city is always selected, so this return only provides a
        // non-null cityId.
        val cityId = state.selectedCityId ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, loadError = null) }

            val transferee = state.transferee.trim()
            val mobile = state.mobile.trim()
            // A blank national code or postal code is sent as null rather than as an empty string.
            val nationalCode = state.nationalCode.trim().ifBlank { null }
            val parishId = state.selectedParishId
            val addressText = state.address.trim()
            val postalCode = state.postalCode.trim().ifBlank { null }

            // A null addressId means creation mode; otherwise the existing address is updated with
            // the same fields.
            val flow = if (state.addressId == null) {
                addressRepository.createAddress(
                    SaveAddressRequest(
                        transferee = transferee,
                        mobile = mobile,
                        nationalCode = nationalCode,
                        cityId = cityId,
                        parishId = parishId,
                        address = addressText,
                        postalCode = postalCode,
                    ),
                )
            } else {
                addressRepository.updateAddress(
                    state.addressId,
                    UpdateAddressRequest(
                        transferee = transferee,
                        mobile = mobile,
                        nationalCode = nationalCode,
                        cityId = cityId,
                        parishId = parishId,
                        address = addressText,
                        postalCode = postalCode,
                    ),
                )
            }

            flow.collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        _uiState.update { it.copy(isSaving = false) }
                        // Leaving the form only after success keeps it open with the user's input
                        // when the save fails.
                        sendEvent(AddressFormUiEvent.NavigateBack)
                    }

                    is Resource.Error -> {
                        // The error is both stored in the state and sent as a one-off message.
                        _uiState.update { it.copy(isSaving = false, loadError = result.message) }
                        sendEvent(AddressFormUiEvent.ShowMessage(result.message))
                    }
                }
            }
        }
    }

    /**
     * Each invalid field maps to a string resource id, and an empty map means the form is valid. A
     * field gets at most one error. For example, a blank mobile gets require_field, and "abc" gets
     * invalid_phone. A city error is reported only after a province is chosen.
     */
    private fun validate(state: AddressFormUiState): Map<AddressField, Int> = buildMap {
        if (state.transferee.isBlank()) put(AddressField.TRANSFEREE, R.string.require_field)
        when {
            state.mobile.isBlank() -> put(AddressField.MOBILE, R.string.require_field)
            !PhoneValidator.isIranian(state.mobile) -> put(AddressField.MOBILE, R.string.invalid_phone)
        }
        when {
            state.selectedStateId == null -> put(AddressField.STATE, R.string.require_field)
            state.selectedCityId == null -> put(AddressField.CITY, R.string.require_field)
        }
        if (state.address.isBlank()) put(AddressField.ADDRESS, R.string.require_field)
    }

    private fun sendEvent(event: AddressFormUiEvent) {
        // Sending happens in a coroutine so that non-suspending callers can emit events.
        viewModelScope.launch { _events.send(event) }
    }
}
