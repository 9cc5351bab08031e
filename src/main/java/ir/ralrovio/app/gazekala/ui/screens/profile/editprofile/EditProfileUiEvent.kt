package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

/**
 * One-off events from EditProfileViewModel to its route; each is consumed once.
 */
sealed interface EditProfileUiEvent {
    data object NavigateBack : EditProfileUiEvent
    data class ShowMessage(val message: String) : EditProfileUiEvent
    data class SaveSuccess(val message: String) : EditProfileUiEvent
}
