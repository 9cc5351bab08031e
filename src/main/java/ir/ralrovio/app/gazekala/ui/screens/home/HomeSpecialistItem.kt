/*
 * Holds one specialist's display data; the avatar URL and the rating may be null.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

data class HomeSpecialistItem(
    val id: String,
    val name: String,
    val field: String,
    val avatarUrl: String?,
    val rating: Float?,
)
