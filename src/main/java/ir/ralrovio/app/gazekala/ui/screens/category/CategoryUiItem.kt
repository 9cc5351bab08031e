/*
 * Plain value holder of a category's id, display name and image URL for the UI.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

data class CategoryUiItem(
    val id: Int,
    val name: String,
    val imageUrl: String,
)
