/*
 * Read-only snapshot of the mokeb selection screen: state, city and mokeb lists, the chosen entry
 * from each, the user's current mokebs, flags for loading, adding and removing, and an optional
 * success message.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse

/**
 * Only isLoadingCurrentMokebs defaults to true, so a state built with defaults already reports the
 * user's current mokebs as loading.
 */
data class MokebSelectionUiState(
    val isLoading: Boolean = false,
    val states: List<StateResponse> = emptyList(),
    val cities: List<CityResponse> = emptyList(),
    val mokebs: List<Mokebes> = emptyList(),
    val selectedState: StateResponse? = null,
    val selectedCity: CityResponse? = null,
    val selectedMokeb: Mokebes? = null,
    val currentUserMokebs: List<Mokebes> = emptyList(),
    val isLoadingCurrentMokebs: Boolean = true,
    val isAdding: Boolean = false,
    val isRemoving: Boolean = false,
    val successMessage: String? = null,
)
