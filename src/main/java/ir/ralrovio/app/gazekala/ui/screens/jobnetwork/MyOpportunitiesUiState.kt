/*
 * Holds the my-opportunities screen state, which is loading, an error with its message, or a
 * loaded list. The loaded list carries refresh, paging and per-row busy flags, so one value
 * describes the whole screen.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

sealed interface MyOpportunitiesUiState {
    data object Loading : MyOpportunitiesUiState

    data class Error(
        val message: String,
    ) : MyOpportunitiesUiState

    data class Success(
        val items: List<Opportunity>,
        val isRefreshing: Boolean,
        val isLoadingMore: Boolean,
        val hasMore: Boolean,
        val loadMoreError: String?,
        /** ID of the listing currently shown as busy (null if none). */
        val busyListingId: String?,
    ) : MyOpportunitiesUiState {
        /**
         * True whenever items is empty, even while a refresh or load-more is still running.
         */
        val isEmpty: Boolean
            get() = items.isEmpty()
    }
}
