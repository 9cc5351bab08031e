/*
 * Builds the lazy-list row content: each index picks its opportunity from items, and that
 * opportunity is drawn as a MyOpportunityRow.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

/**
 * isUpdating is true only for rows whose id equals state.busyListingId, and indexes are resolved
 * against items, not state.items.
 */
internal fun SuccessListItemContent(
    items: List<Opportunity>,
    nowMillis: Long,
    state: MyOpportunitiesUiState.Success,
    onAction: (MyOpportunitiesAction) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val opportunity = items[index]
    MyOpportunityRow(
        opportunity,
        nowMillis,
        isUpdating = state.busyListingId == opportunity.id,
        onAction = onAction,
    )
}
