/*
 * Models what the detail screen shows: loading, a loaded opportunity, or an error.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

sealed interface OpportunityDetailUiState {
    data object Loading : OpportunityDetailUiState

    /**
     * isChangingStatus defaults to false, so a plain load can build Success from the opportunity
     * alone.
     */
    data class Success(
        val opportunity: Opportunity,
        /** True while a status change is in progress. */
        val isChangingStatus: Boolean = false,
    ) : OpportunityDetailUiState

    data class Error(val message: String, val isGone: Boolean) : OpportunityDetailUiState
}
