/*
 * Lists the events the job network screen can raise as one sealed type, so a when over it can be
 * checked for exhaustiveness. Events without a payload are singleton data objects, and events that
 * carry an id, filter, role, city, sort or query are data classes.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunitySort

sealed interface JobNetworkAction {
    data object BackClick : JobNetworkAction
    data object Load : JobNetworkAction
    data object Retry : JobNetworkAction
    data object Refresh : JobNetworkAction
    data object LoadMore : JobNetworkAction
    data object RetryLoadMore : JobNetworkAction
    data object CreateClick : JobNetworkAction
    data object MyListingsClick : JobNetworkAction
    data class OpportunityClick(val id: String) : JobNetworkAction
    data class ContactClick(val id: String) : JobNetworkAction
    data object DismissContact : JobNetworkAction
    data class FilterChanged(val filter: OpportunityFilter) : JobNetworkAction
    /**
     * Carries a whole OpportunityFilter, just like FilterChanged, rather than a single changed
     * field.
     */
    data class PreviewFilter(val filter: OpportunityFilter) : JobNetworkAction
    data object ClearFilters : JobNetworkAction
    /**
     * The role is nullable, so this action can also be sent with no role at all.
     */
    data class RoleFilterChanged(val role: OpportunityRole?) : JobNetworkAction
    data class CityChanged(val cityId: Int) : JobNetworkAction
    data class SortChanged(val sort: OpportunitySort) : JobNetworkAction
    data class QueryChanged(val value: String) : JobNetworkAction
}
