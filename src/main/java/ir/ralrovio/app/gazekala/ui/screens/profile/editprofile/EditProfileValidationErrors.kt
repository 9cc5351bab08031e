/*
 * Holds one optional message per profile field, where null means that field has no error.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

data class EditProfileValidationErrors(
    val firstName: String? = null,
    val lastName: String? = null,
    val mobile: String? = null,
    val nationalCode: String? = null,
    val province: String? = null,
    val city: String? = null,
    val birthDate: String? = null,
    val gender: String? = null
) {
    /**
     * Recomputed on each read rather than stored; true when at least one of the eight fields is
     * non-null, so the all-null defaults give false.
     */
    val hasAnyError: Boolean
        get() =
            listOf(
                firstName,
                lastName,
                mobile,
                nationalCode,
                province,
                city,
                birthDate,
                gender
            ).any { it != null }
}
