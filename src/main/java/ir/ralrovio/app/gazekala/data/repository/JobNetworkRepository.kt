/*
 * Declares the job-network data contract: browsing cities, categories, stats and listings,
 * contacting and reporting, posting and managing own listings, and sending analytics. Every
 * operation returns a Flow of Resource, so callers collect states rather than receiving a value
 * directly. List reads page with a nullable cursor and a limit; JobNetworkAnalytics calls
 * postEvents with batched records and ignores its errors.
 */
package ir.ralrovio.app.gazekala.data.repository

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
import kotlinx.coroutines.flow.Flow

interface JobNetworkRepository {

    // ── Browse / read ─────────────────────────────────────────────────────

    fun getCities(): Flow<Resource<List<JobNetworkCity>>>

    fun getCategories(): Flow<Resource<List<OpportunityCategory>>>

    /**
     * Stats are requested per domain and per city id.
     */
    fun getStats(domain: OpportunityDomain, cityId: Int): Flow<Resource<CityStats>>

    /**
     * limit defaults to DEFAULT_PAGE_SIZE, which is 20.
     */
    fun getListings(
        filter: OpportunityFilter,
        cursor: String?,
        limit: Int = DEFAULT_PAGE_SIZE,
    ): Flow<Resource<PagedResult<Opportunity>>>

    /** Total listings matching a filter. */
    fun countListings(filter: OpportunityFilter): Flow<Resource<Int>>

    fun getListing(listingId: String): Flow<Resource<Opportunity>>

    // ── Contact & write ───────────────────────────────────────────────────

    fun requestContact(listingId: String): Flow<Resource<OpportunityContact>>

    /**
     * note is optional; the only result is success or error.
     */
    fun reportListing(
        listingId: String,
        reason: ReportReason,
        note: String?,
    ): Flow<Resource<Unit>>

    fun getEligibility(): Flow<Resource<PostingEligibility>>

    /**
     * Creation takes a caller-supplied idempotencyKey in addition to the submission; updateListing
     * takes none.
     */
    fun createListing(
        submission: OpportunitySubmission,
        idempotencyKey: String,
    ): Flow<Resource<Opportunity>>

    fun updateListing(
        listingId: String,
        submission: OpportunitySubmission,
    ): Flow<Resource<Opportunity>>

    /**
     * Status changes, like updates, return the resulting Opportunity rather than Unit.
     */
    fun changeStatus(
        listingId: String,
        action: OpportunityStatusAction,
    ): Flow<Resource<Opportunity>>

    /**
     * This default is a literal 20, not DEFAULT_PAGE_SIZE, so changing the constant leaves it at
     * 20.
     */
    fun getMyListings(
        cursor: String?,
        limit: Int = 20,
    ): Flow<Resource<PagedResult<Opportunity>>>

    // ── Analytics ─────────────────────────────────────────────────────────

    fun postEvents(events: List<JobNetworkEventRecord>): Flow<Resource<Unit>>

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
