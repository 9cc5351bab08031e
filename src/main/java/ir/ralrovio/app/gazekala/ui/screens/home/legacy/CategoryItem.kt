/*
 * Holds a category's string id, display title and image URL.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.legacy

data class CategoryItem(val id: String, val title: String, val imageUrl: String)
