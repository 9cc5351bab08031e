/*
 * Immutable snapshot of an address add/edit form: the typed fields, the state, city and parish
 * lists with their selected ids and loading flags, saving and load-error status, and per-field
 * errors.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.ParishResponse
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse

data class AddressFormUiState(
    val addressId: Int? = null,
    val isLoadingStates: Boolean = false,
    val isSaving: Boolean = false,
    val transferee: String = "",
    val mobile: String = "",
    val nationalCode: String = "",
    val address: String = "",
    val postalCode: String = "",
    val states: List<StateResponse> = emptyList(),
    val cities: List<CityResponse> = emptyList(),
    val parishes: List<ParishResponse> = emptyList(),
    val selectedStateId: Int? = null,
    val selectedCityId: Int? = null,
    val selectedParishId: Int? = null,
    val isLoadingCities: Boolean = false,
    val isLoadingParishes: Boolean = false,
    val loadError: String? = null,
    val fieldErrors: Map<AddressField, Int> = emptyMap()
) {
    /**
     * A non-null addressId means an existing address is being edited; null means a new one.
     */
    val isEditing: Boolean get() = addressId != null

    /**
     * Names are looked up by id in the current lists, so each is null when nothing is selected or
     * the id is not in its list.
     */
    val selectedStateName: String? get() = states.find { it.id == selectedStateId }?.name
    val selectedCityName: String? get() = cities.find { it.id == selectedCityId }?.name
    val selectedParishName: String? get() = parishes.find { it.id == selectedParishId }?.name
}
