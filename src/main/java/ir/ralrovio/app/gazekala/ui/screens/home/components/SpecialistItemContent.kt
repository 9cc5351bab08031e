/*
 * Draws the specialist card at a list position, and a click reports the id of the item looked up
 * for that index.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralrovio.app.gazekala.ui.screens.home.HomeSpecialistItem

private class SpecialistItemContent(
    private val items: List<HomeSpecialistItem>,
    private val onClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing outside items throws IndexOutOfBoundsException.
        val item = items[index]
        SpecialistCard(
            item = item,
            onClick = { onClick(item.id) },
        )
    }
}
