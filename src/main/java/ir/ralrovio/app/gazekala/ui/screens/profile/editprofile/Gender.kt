/*
 * Lists the two gender choices, each carrying a Persian display title.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

enum class Gender(val titleFa: String) {
    MALE("مرد"),
    FEMALE("زن")
}
