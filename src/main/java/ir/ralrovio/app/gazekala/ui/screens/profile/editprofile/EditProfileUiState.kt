/*
 * Models the edit-profile screen as one of three states: loading, an error with a title and
 * message, or editable content.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

sealed interface EditProfileUiState {

    data object Loading : EditProfileUiState

    data class Error(
        val title: String,
        val message: String
    ) : EditProfileUiState

    /**
     * Every field has a default, so Content() starts with a default form, empty lists, no errors
     * and every flag false.
     */
    data class Content(
        val form: EditProfileForm = EditProfileForm(),
        val provinces: List<ProvinceItem> = emptyList(),
        val cities: List<CityItem> = emptyList(),
        val validationErrors: EditProfileValidationErrors = EditProfileValidationErrors(),
        val isSaving: Boolean = false,
        val isFormValid: Boolean = false,
        val isLoadingCities: Boolean = false,
        val isLoadingProvinces: Boolean = false
    ) : EditProfileUiState
}
