/*
 * Connects the job-network domain to its HTTP API. Each override makes one JobNetworkApi call and
 * maps the returned DTO to a domain model. It returns the result as a Flow of Resource, either
 * through apiFlow and mapData or, for endpoints that return a whole listing, through listingFlow.
 * Filters become query maps, and submissions become request bodies, through the mapper extensions.
 * The class holds no state beyond the injected api.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.mapper.toDomain
import ir.ralrovio.app.gazekala.data.mapper.toDto
import ir.ralrovio.app.gazekala.data.mapper.toQueryMap
import ir.ralrovio.app.gazekala.data.mapper.toRequest
import ir.ralrovio.app.gazekala.data.remote.api.JobNetworkApi
import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.JobEventsRequest
import ir.ralrovio.app.gazekala.data.remote.dto.JobListingDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobReportRequest
import ir.ralrovio.app.gazekala.data.remote.dto.JobStatusRequest
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CityStats
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkCity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkEventRecord
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityCategory
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityContact
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDomain
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunitySubmission
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.PagedResult
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.PostingEligibility
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportReason
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/** Repository implementation: API calls + DTO↔domain mapping + Resource wrapping. */
@Singleton
class JobNetworkRepositoryImpl @Inject constructor(
    private val api: JobNetworkApi,
) : JobNetworkRepository {

    /**
     * The cursor and limit are passed through unchanged, and the paged DTO's own mapper builds the
     * PagedResult.
     */
    override fun getListings(
        filter: OpportunityFilter,
        cursor: String?,
        limit: Int,
    ): Flow<Resource<PagedResult<Opportunity>>> =
        apiFlow { api.getListings(filter.toQueryMap(), cursor, limit) }.mapData { it.toDomain() }

    override fun getListing(listingId: String): Flow<Resource<Opportunity>> =
        listingFlow { api.getListing(listingId) }

    /**
     * A response whose count is null maps to 0, so this flow's data is a plain Int rather than an
     * error.
     */
    override fun countListings(filter: OpportunityFilter): Flow<Resource<Int>> =
        apiFlow { api.countListings(filter.toQueryMap()) }.mapData { it.count ?: 0 }

    /**
     * Only cityId is sent to the API, and it is also handed to the mapper so the built CityStats
     * carries that city.
     */
    override fun getStats(domain: OpportunityDomain, cityId: Int): Flow<Resource<CityStats>> =
        apiFlow { api.getStats(cityId) }.mapData { it.toDomain(cityId) }

    /**
     * mapNotNull drops entries whose mapper returns null, so one unreadable city shortens the list
     * instead of failing the whole result.
     */
    override fun getCities(): Flow<Resource<List<JobNetworkCity>>> =
        apiFlow { api.getCities() }.mapData { dtos -> dtos.mapNotNull { it.toDomain() } }

    override fun getEligibility(): Flow<Resource<PostingEligibility>> =
        apiFlow { api.getEligibility() }.mapData { it.toDomain() }

    override fun getCategories(): Flow<Resource<List<OpportunityCategory>>> =
        apiFlow { api.getCategories() }.mapData { dtos -> dtos.mapNotNull { it.toDomain() } }

    override fun getMyListings(cursor: String?, limit: Int): Flow<Resource<PagedResult<Opportunity>>> =
        apiFlow { api.getMyListings(cursor, limit) }.mapData { it.toDomain() }

    /**
     * The caller's idempotencyKey is sent to the API together with the mapped submission.
     */
    override fun createListing(
        submission: OpportunitySubmission,
        idempotencyKey: String,
    ): Flow<Resource<Opportunity>> =
        listingFlow { api.createListing(idempotencyKey, submission.toRequest()) }

    override fun updateListing(
        listingId: String,
        submission: OpportunitySubmission,
    ): Flow<Resource<Opportunity>> =
        listingFlow { api.updateListing(listingId, submission.toRequest()) }

    /**
     * The action reaches the server only as its apiValue, wrapped in a JobStatusRequest.
     */
    override fun changeStatus(
        listingId: String,
        action: OpportunityStatusAction,
    ): Flow<Resource<Opportunity>> =
        listingFlow { api.changeStatus(listingId, JobStatusRequest(status = action.apiValue)) }

    override fun requestContact(listingId: String): Flow<Resource<OpportunityContact>> =
        apiFlow { api.requestContact(listingId) }.mapData { it.toDomain() }

    /**
     * The note may be null and is forwarded as is. The response body is discarded, leaving Unit.
     */
    override fun reportListing(
        listingId: String,
        reason: ReportReason,
        note: String?,
    ): Flow<Resource<Unit>> =
        apiFlow { api.reportListing(listingId, JobReportRequest(reason = reason.apiValue, note = note)) }
            .mapData { Unit }

    /**
     * The records are mapped to DTOs in their original order and sent in one request.
     */
    override fun postEvents(events: List<JobNetworkEventRecord>): Flow<Resource<Unit>> =
        apiFlow { api.postEvents(JobEventsRequest(events = events.map { it.toDto() })) }
            .mapData { Unit }

    /** Endpoints that return a full listing DTO (get/create/update/status): map to domain. */
    private fun listingFlow(
        call: suspend () -> Response<ApiEnvelope<JobListingDto>>,
    ): Flow<Resource<Opportunity>> = flow {
        // The flow is cold, so each collection emits Loading first and then runs the call afresh.
        emit(Resource.Loading)
        emit(
            try {
                // The call runs inside try, so failures from it or from requireData end up as an
                // error Resource instead of escaping the flow.
                val dto = call().requireData()
                // If the mapper returns null, error() throws an IllegalStateException. The catch
                // below turns it into an error Resource, just like a network failure.
                Resource.Success(dto.toDomain() ?: error("Unreadable listing"))
            } catch (e: Exception) {
                // Cancellation is rethrown so the collecting coroutine stops, instead of emitting
                // an error value.
                if (e is CancellationException) throw e
                e.toResourceError()
            },
        )
    }
}
