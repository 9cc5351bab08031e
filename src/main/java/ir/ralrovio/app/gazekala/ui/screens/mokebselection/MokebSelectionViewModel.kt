/*
 * Drives a three-step picker in which choosing a state loads its cities, choosing a city loads its
 * mokebs, and the chosen mokeb can then be joined; it also shows, and lets the user leave, the
 * mokebs they already belong to. Every result is merged into one immutable MokebSelectionUiState
 * exposed as a StateFlow. Each repository call yields Loading, Success or Error, which become
 * loading flags, list data, or a hand-off to the inherited global error handler. The cities and
 * mokebs loads keep their Job so that a newer selection cancels the older request. After a join or
 * leave, the profile is fetched again to refresh the current mokebs.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import ir.ralrovio.app.gazekala.data.repository.MokebRepository
import ir.ralrovio.app.gazekala.data.repository.UserRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MokebSelectionViewModel @Inject constructor(
    private val repository: MokebRepository,
    private val userRepository: UserRepository,
    private val profileStore: UserProfileStore,
    globalErrorHandler: GlobalErrorHandler
) : BaseViewModel(globalErrorHandler) {

    /**
     * All writes go through update with copy, so coroutines that change different fields do not
     * drop each other's changes.
     */
    private val _uiState = MutableStateFlow(MokebSelectionUiState())
    val uiState: StateFlow<MokebSelectionUiState> = _uiState.asStateFlow()

    /**
     * Holds the in-flight load so a later call can cancel it; null until the first load starts.
     */
    private var citiesJob: Job? = null
    private var mokebsJob: Job? = null

    /**
     * Both loads run at once: the cached profile gives current mokebs quickly, while loadStates
     * also starts a fresh profile fetch, and whichever writes currentUserMokebs last wins.
     */
    init {
        loadCurrentUserMokebs()
        loadStates()
    }

    /**
     * Load current user's mokebes from the cached profile
     */
    fun loadCurrentUserMokebs() {
        viewModelScope.launch {
            // With no cached profile, or null mokebes in it, currentUserMokebs keeps its previous
            // value.
            val cachedProfile = profileStore.getCachedProfileSync()
            if (cachedProfile?.mokebes != null) {
                _uiState.update { it.copy(currentUserMokebs = cachedProfile.mokebes) }
            }
        }
    }

    /**
     * Not tracked by a Job, so calling it again starts another collector alongside the first.
     */
    fun loadStates() {
        // Load profile to get current user's mokebes
        loadProfile()

        viewModelScope.launch {
            repository.getStates().collect { resource ->
                when (resource) {
                    is Resource.Loading -> _uiState.update { it.copy(isLoading = true) }
                    is Resource.Success -> _uiState.update {
                        it.copy(
                            isLoading = false,
                            states = resource.data
                        )
                    }

                    is Resource.Error -> {
                        _uiState.update { it.copy(isLoading = false) }
                        // On error the states list keeps its previous value and only the loading
                        // flag is cleared.
                        handleErrorGlobal(resource)
                    }
                }
            }
        }
    }

    private fun loadCities(stateId: Int) {
        // Cancelling first stops a late reply for an earlier state from replacing the list;
        // picking state 3 and then state 7 quickly leaves only the request for 7 running.
        citiesJob?.cancel()
        citiesJob = viewModelScope.launch {
            repository.getCities(stateId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> _uiState.update { it.copy(isLoading = true) }
                    is Resource.Success -> _uiState.update {
                        it.copy(
                            isLoading = false,
                            cities = resource.data
                        )
                    }

                    is Resource.Error -> {
                        _uiState.update { it.copy(isLoading = false) }
                        handleErrorGlobal(resource)
                    }
                }
            }
        }
    }

    private fun loadMokebs(cityId: Int) {
        // Cancelled for the same reason as in loadCities, so only the latest city's mokebs can
        // arrive.
        mokebsJob?.cancel()
        mokebsJob = viewModelScope.launch {
            repository.getMokebsByCity(cityId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> _uiState.update { it.copy(isLoading = true) }
                    is Resource.Success -> _uiState.update {
                        it.copy(
                            isLoading = false,
                            mokebs = resource.data
                        )
                    }

                    is Resource.Error -> {
                        _uiState.update { it.copy(isLoading = false) }
                        handleErrorGlobal(resource)
                    }
                }
            }
        }
    }

    fun onStateSelected(state: StateResponse) {
        // The cities job is cancelled inside loadCities, but mokebs for a city of the old state
        // must be stopped here as well.
        mokebsJob?.cancel()
        // Clearing every downstream choice and list means no city or mokeb of the old state
        // survives into the new one.
        _uiState.update {
            it.copy(
                selectedState = state,
                selectedCity = null,
                selectedMokeb = null,
                cities = emptyList(),
                mokebs = emptyList()
            )
        }
        loadCities(state.id)
    }

    fun onCitySelected(city: CityResponse) {
        // The cities list is kept so the user can pick another city of the same state; loadMokebs
        // cancels any earlier mokebs request.
        _uiState.update {
            it.copy(
                selectedCity = city,
                selectedMokeb = null,
                mokebs = emptyList()
            )
        }
        loadMokebs(city.id)
    }

    fun onMokebSelected(mokeb: Mokebes) {
        _uiState.update { it.copy(selectedMokeb = mokeb) }
    }

    fun addToMokeb(onSuccess: () -> Unit) {
        // Does nothing when no mokeb is selected, and onSuccess is then never called.
        val mokeb = _uiState.value.selectedMokeb ?: return

        viewModelScope.launch {
            repository.addUserToMokeb(mokeb.id).collect { resource ->
                when (resource) {
                    is Resource.Loading -> _uiState.update { it.copy(isAdding = true) }
                    is Resource.Success -> {
                        // The server's message is used when present; a fixed fallback text is used
                        // when data or its message is null.
                        val message = resource.data?.message ?: "با موفقیت عضو موکب شدید"
                        // A successful join resets the whole picker but keeps the states list, so
                        // the next pick starts at the first step without reloading states.
                        _uiState.update {
                            it.copy(
                                isAdding = false,
                                successMessage = message,
                                selectedState = null,
                                selectedCity = null,
                                selectedMokeb = null,
                                cities = emptyList(),
                                mokebs = emptyList()
                            )
                        }
                        // Reload profile to update mokeb list
                        loadProfile()
                        // loadProfile only launches a coroutine, so onSuccess runs before the
                        // refreshed mokeb list arrives.
                        onSuccess()
                    }

                    is Resource.Error -> {
                        _uiState.update { it.copy(isAdding = false) }
                        handleErrorGlobal(resource)
                    }
                }
            }
        }
    }

    /**
     * getProfile is a suspend call returning one Resource, not a flow, so the loading flag is set
     * by hand before it and the Loading branch has nothing to do.
     */
    private fun loadProfile() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingCurrentMokebs = true) }

            val result = userRepository.getProfile(true)

            when (result) {
                is Resource.Success -> {
                    _uiState.update {
                        // Unlike the cached path, a null mokebes here clears the list to empty.
                        it.copy(
                            isLoadingCurrentMokebs = false,
                            currentUserMokebs = result.data.mokebes ?: emptyList()
                        )
                    }
                }

                is Resource.Error -> {
                    _uiState.update { it.copy(isLoadingCurrentMokebs = false) }
                    handleErrorGlobal(result)
                }

                is Resource.Loading -> {}
            }
        }
    }

    /**
     * Works on the given id rather than the current selection, and leaves the picker's state, city
     * and lists untouched.
     */
    fun removeFromMokeb(mokebId: Int, onSuccess: () -> Unit) {
        viewModelScope.launch {
            repository.removeUserFromMokeb(mokebId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> _uiState.update { it.copy(isRemoving = true) }
                    is Resource.Success -> {
                        val message = resource.data?.message ?: "از موکب خارج شدید"
                        _uiState.update {
                            it.copy(
                                isRemoving = false,
                                successMessage = message
                            )
                        }
                        // Reload profile to update mokeb list
                        loadProfile()
                        // As with joining, onSuccess runs before the profile refresh finishes.
                        onSuccess()
                    }

                    is Resource.Error -> {
                        _uiState.update { it.copy(isRemoving = false) }
                        handleErrorGlobal(resource)
                    }
                }
            }
        }
    }

    /**
     * Only the success message is stored in state; errors are passed to the global handler
     * instead.
     */
    fun clearMessages() {
        _uiState.update { it.copy(successMessage = null) }
    }

    fun backToCityStep() {
        // isLoading is forced to false below because a cancelled mokebs job never reaches its
        // Success or Error branch to clear it.
        mokebsJob?.cancel()
        _uiState.update {
            it.copy(
                isLoading = false,
                selectedCity = null,
                selectedMokeb = null,
                mokebs = emptyList()
            )
        }
        // Cities are fetched again only when the list is empty while a state is still chosen, for
        // example after a cities load that failed; otherwise the existing list is reused.
        if (_uiState.value.cities.isEmpty() && _uiState.value.selectedState != null) {
            loadCities(_uiState.value.selectedState!!.id)
        }
    }

    /**
     * Both jobs are cancelled so no late reply refills the lists; states and currentUserMokebs are
     * kept, and isLoading is cleared by hand for the same reason as in backToCityStep.
     */
    fun resetSelection() {
        citiesJob?.cancel()
        mokebsJob?.cancel()
        _uiState.update {
            it.copy(
                isLoading = false,
                selectedState = null,
                selectedCity = null,
                selectedMokeb = null,
                cities = emptyList(),
                mokebs = emptyList()
            )
        }
    }
}
