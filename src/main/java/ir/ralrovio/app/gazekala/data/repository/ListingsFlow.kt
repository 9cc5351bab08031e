package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.PagedResult
import ir.ralrovio.app.gazekala.domain.utils.Resource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cursor is the start index of the page rendered as a string; the next cursor is null once the
 * last matching listing has been returned.
 */
private suspend fun FlowCollector<Resource<PagedResult<Opportunity>>>.emitListings(
    cursor: String?,
    repository: SampleJobNetworkRepository,
    filter: OpportunityFilter,
    limit: Int,
) {
    emit(Resource.Loading)
    // The first page waits longer than the following ones.
    delay(if (cursor == null) 600L else 400L)
    // Filtering and sorting rerun for every page, so the offset cursor depends on an unchanged
    // order.
    val matched = repository
        .matching(filter)
        .sortedWith(repository.comparator(filter.effectiveSort))
    // A missing or non-numeric cursor starts from index 0.
    val from = cursor?.toIntOrNull() ?: 0
    val page = matched.drop(from).take(limit)
    // For example, 25 matches with limit 10 give cursors null, "10", "20"; the third page holds 5,
    // and 30 ends paging.
    val next = from + limit
    emit(
        Resource.Success(
            PagedResult(
                items = page,
                nextCursor = if (next >= matched.size) null else next.toString(),
                totalCount = matched.size,
            ),
        ),
    )
}
