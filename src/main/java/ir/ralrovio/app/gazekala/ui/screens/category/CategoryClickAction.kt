/*
 * Wraps a category and an action sink into a no-argument click callback that emits CategoryClick.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

internal class CategoryClickAction(
    private val onAction: (CategoryAction) -> Unit,
    private val category: CategoryUiItem
) : () -> Unit {
    override operator fun invoke() {
        onAction(CategoryAction.CategoryClick(category))
    }
}
