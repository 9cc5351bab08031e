/*
 * Result of a category tap: either open its child categories or open its product list.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

sealed interface CategoryDrillDownEvent {
    data class ShowChildren(val parentId: Int, val parentName: String) : CategoryDrillDownEvent
    data class ShowProducts(val categoryId: Int, val categoryName: String) : CategoryDrillDownEvent
}
