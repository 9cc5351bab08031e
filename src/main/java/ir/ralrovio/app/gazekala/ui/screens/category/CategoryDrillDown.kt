package ir.ralrovio.app.gazekala.ui.screens.category

import ir.ralrovio.app.gazekala.data.repository.CategoryRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.first

internal suspend fun resolveCategoryDrillDown(
    categoryRepository: CategoryRepository,
    category: CategoryUiItem
): CategoryDrillDownEvent {
    // Any non-empty successful children response means this row has deeper
    // categories to expose before products; absent/empty means leaf.
    val children = categoryRepository.getCategoryChildren(category.name).first {
        // Loading emissions are skipped; first() suspends until another result arrives and throws
        // if the flow ends first.
        it !is Resource.Loading
    }
    // An error result opens products, the same as an empty list.
    return if (children is Resource.Success && children.data.isNotEmpty()) {
        CategoryDrillDownEvent.ShowChildren(category.id, category.name)
    } else {
        CategoryDrillDownEvent.ShowProducts(category.id, category.name)
    }
}
