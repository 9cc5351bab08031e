/*
 * Holds the edit-profile form's values as an immutable record, with empty strings and nulls
 * meaning unfilled. birthDateText zero-pads and joins the date parts, so year "1370", month "5",
 * day "3" gives "1370/05/03", and it is empty if any part is blank.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

/**
 * Updates are made through copy(), and equality compares only the constructor fields, so the
 * computed birthDateText never affects it.
 */
data class EditProfileForm(
    val firstName: String = "",
    val lastName: String = "",
    val mobile: String = "",
    val phone: String = "",
    val nationalCode: String = "",
    val address: String = "",
    val selectedProvince: ProvinceItem? = null,
    val selectedCity: CityItem? = null,
    val avatarUrl: String? = null,

    // تاریخ تولد
    val birthDay: String = "",
    val birthMonth: String = "",
    val birthYear: String = "",

    // جنسیت
    val selectedGender: Gender? = null
) {
    // تاریخ تولد به فرمت YYYY/MM/DD
    val birthDateText: String
        get() = if (birthYear.isBlank() || birthMonth.isBlank() || birthDay.isBlank()) {
            ""
        } else {
            "${birthYear.padStart(4, '0')}/${birthMonth.padStart(2, '0')}/${birthDay.padStart(2, '0')}"
        }
}
