/*
 * Lists every user event the edit-profile screen can emit as one sealed type, so a `when` over
 * EditProfileAction can be exhaustive. Field edits carry the new raw text, and clicks carry no
 * data.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

sealed interface EditProfileAction {
    data class AvatarChanged(val avatarUrl: String?) : EditProfileAction
    data object BackClick : EditProfileAction
    data object SaveClick : EditProfileAction
    data object RetryClick : EditProfileAction
    data class CitySelected(val city: CityItem) : EditProfileAction
    data class ProvinceSelected(val province: ProvinceItem) : EditProfileAction
    /**
     * Day, month and year each arrive as separate unparsed strings, and nothing here checks that
     * together they form a valid date.
     */
    data class BirthDayChanged(val value: String) : EditProfileAction
    data class BirthMonthChanged(val value: String) : EditProfileAction
    data class BirthYearChanged(val value: String) : EditProfileAction
    data class GenderSelected(val gender: Gender) : EditProfileAction
    data class FirstNameChanged(val value: String) : EditProfileAction
    data class LastNameChanged(val value: String) : EditProfileAction
    data class NationalCodeChanged(val value: String) : EditProfileAction
    data class MobileChanged(val value: String) : EditProfileAction
    data class PhoneChanged(val value: String) : EditProfileAction
    data class AddressChanged(val value: String) : EditProfileAction
}
