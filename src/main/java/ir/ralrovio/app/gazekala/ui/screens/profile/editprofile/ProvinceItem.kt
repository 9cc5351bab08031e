/*
 * Pairs a numeric id with a title; Content keeps a list of these as provinces.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

data class ProvinceItem(
    val id: Int,
    val title: String
)
