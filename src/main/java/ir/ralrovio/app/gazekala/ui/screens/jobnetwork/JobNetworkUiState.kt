package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CityStats
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkCity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole

/** UI state for the job network screen. */
sealed interface JobNetworkUiState {
    data object Loading : JobNetworkUiState
    /**
     * Whole-screen failure; a failed next-page fetch is reported through Success.loadMoreError
     * instead, keeping loaded items visible.
     */
    data class Error(val message: String) : JobNetworkUiState

    /**
     * @property hasMore whether more items exist beyond the loaded pages.
     * @property isLoadingMore true while the next page is being fetched.
     * @property loadMoreError message when a Load More attempt failed.
     */
    data class Success(
        val city: JobNetworkCity?,
        val cities: List<JobNetworkCity>,
        val filter: OpportunityFilter,
        val searchInput: String,
        val stats: CityStats?,
        val items: List<Opportunity>,
        val totalCount: Int?,
        val isLoadingMore: Boolean,
        val hasMore: Boolean,
        val isRefreshing: Boolean,
        val loadMoreError: String?,
        val canCreate: Boolean,
    ) : JobNetworkUiState {
        /**
         * Computed from the loaded items on each access, not from totalCount.
         */
        val isEmpty: Boolean get() = items.isEmpty()

        /** Roles offered for the currently filtered domain. */
        val availableRoles: List<OpportunityRole> get() = OpportunityRole.of(filter.domain)
    }
}
