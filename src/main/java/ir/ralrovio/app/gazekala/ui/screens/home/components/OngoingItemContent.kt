/*
 * Draws one ongoing item by its list position: the index picks the item from items, and a click
 * reports that item, not its index, back through onItemClick.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralrovio.app.gazekala.ui.screens.home.OngoingItem

private class OngoingItemContent(
    private val items: List<OngoingItem>,
    private val onItemClick: (OngoingItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so the row count must not
        // exceed items.size.
        val item = items[index]
        OngoingCard(
            item = item,
            onClick = { onItemClick(item) },
            modifier = Modifier
                .width(HomeDimens.ongoingCardWidth)
                .height(HomeDimens.ongoingCardHeight),
        )
    }
}
