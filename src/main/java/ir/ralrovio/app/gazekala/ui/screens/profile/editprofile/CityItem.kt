/*
 * Holds one city entry, tied to its province through provinceId.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

data class CityItem(
    val id: Int,
    val provinceId: Int,
    val title: String
)
