package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.OpportunityCardSkeleton

// Every placeholder cell shows a skeleton card.
private fun LoadingGridItems(items: List<Int>): @Composable LazyGridItemScope.(Int) -> Unit =
    { index ->
        items[index]
        OpportunityCardSkeleton()
    }
