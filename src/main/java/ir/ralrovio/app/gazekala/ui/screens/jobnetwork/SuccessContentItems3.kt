package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

// Maps a grid index to the span of the opportunity at that position.
private fun SuccessContentItems(
    span: (LazyGridItemSpanScope, Opportunity) -> GridItemSpan,
    items: List<Opportunity>,
) = object : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    // The scope goes through unchanged, so span can still read grid values such as maxLineSpan;
    // index must be below items.size.
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span(scope, items[index])
}
