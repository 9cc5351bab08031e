package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Maps a grid index to the span of the item at that position.
private fun LoadingGridItems(
    span: (LazyGridItemSpanScope, Int) -> GridItemSpan,
    items: List<Int>,
) = object : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    // The scope goes through unchanged, so span can still read grid values such as maxLineSpan.
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span(scope, items[index])
}
