/*
 * Holds the navigation route string for the edit-profile screen.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

object EditProfileDestination {
    const val route = "edit_profile"
}
