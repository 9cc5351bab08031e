/*
 * Serves job listings from an in-memory sample list, imitating a remote API: every call returns a
 * Flow that emits Loading, waits a fixed delay, then emits one Success or Error. All methods read
 * and change the same mutable catalogue, so a listing created, edited or re-statused by an owner
 * operation is seen by later searches, counts, stats and contact requests. Searches and counts
 * share one filter, and the two paged calls share a scheme in which the cursor is the decimal
 * offset of the next page. Contact reveals are tracked in a set that never empties during the
 * object's life.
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
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityOwner
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunitySort
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunitySubmission
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OwnerContactSettings
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.PagedResult
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.PostingEligibility
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportReason
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.TrustLevel
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.util.normalizeForSearch
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * In-memory implementation of [JobNetworkRepository] backed by a sample
 * catalogue. Contact reveals are capped, and contacting your own listing
 * yields a distinct error.
 */
@Singleton
class SampleJobNetworkRepository @Inject constructor() : JobNetworkRepository {

    /**
     * Fixed city list in declared order; the listing counts stay 0 here and are filled in per call
     * by getCities.
     */
    private val cities = listOf(
        JobNetworkCity(5, "شیراز", 0),
        JobNetworkCity(1, "تهران", 0),
        JobNetworkCity(2, "مشهد", 0),
        JobNetworkCity(3, "اصفهان", 0),
        JobNetworkCity(4, "قم", 0),
    )

    /**
     * Built on first use and then shared and changed in place by the owner operations, so edits
     * last for the life of this singleton.
     */
    private val catalogue: MutableList<Opportunity> by lazy {
        SampleCatalogue.build().toMutableList()
    }

    /** Ids of listings whose contact details have been revealed. */
    private val revealed = mutableSetOf<String>()

    /** Submissions already accepted, by idempotency key, so a retried create does not duplicate. */
    private val submitted = mutableMapOf<String, Opportunity>()

    /**
     * Numbers created listings; each new id is "mine-" plus the next value, starting at "mine-1".
     */
    private val created = AtomicInteger(0)

    override fun getListings(
        filter: OpportunityFilter,
        cursor: String?,
        limit: Int,
    ): Flow<Resource<PagedResult<Opportunity>>> = flow {
        emit(Resource.Loading)
        // The delays only imitate network latency and change no result.
        delay(400)

        val matched = matching(filter).sortedWith(comparator(filter.sort))
        // A null or non-numeric cursor starts at 0. Example with 45 matches and limit 20: offset 0
        // gives items 0–19 and next "20"; offset 40 gives 5 items, and 60 is not below 45, so next
        // is null.
        val offset = cursor?.toIntOrNull() ?: 0
        val page = matched.drop(offset).take(limit)
        val next = (offset + limit).takeIf { it < matched.size }?.toString()

        emit(Resource.Success(PagedResult(page, next, matched.size)))
    }

    override fun getListing(listingId: String): Flow<Resource<Opportunity>> = flow {
        emit(Resource.Loading)
        delay(400)

        val opportunity = catalogue.firstOrNull { it.id == listingId }
        if (opportunity == null) {
            // A missing id gives an error and no Success.
            emit(Resource.Error("این آگهی دیگر در دسترس نیست", NetworkError.NotFoundAnswer))
        } else {
            emit(Resource.Success(opportunity))
        }
    }

    override fun requestContact(listingId: String): Flow<Resource<OpportunityContact>> = flow {
        emit(Resource.Loading)
        delay(700)

        val opportunity = catalogue.firstOrNull { it.id == listingId }
        // A missing listing and a non-public one get the same error code, so a caller cannot tell
        // them apart.
        if (opportunity == null || !opportunity.status.isPublic) {
            emit(
                Resource.Error(
                    message = "این آگهی دیگر در دسترس نیست",
                    errorType = NetworkError.NotFoundAnswer,
                    serverCode = "LISTING_NOT_ACTIVE",
                ),
            )
            return@flow
        }

        // Checked before the quota, so trying to contact one's own listing never uses a reveal.
        if (opportunity.isOwnedByCurrentUser) {
            emit(Resource.Error(SELF, NetworkError.ClientError, serverCode = "SELF_CONTACT"))
            return@flow
        }

        // Re-requesting an already revealed id always succeeds, even at the cap. Only new ids need
        // the set below the cap of 10. Example: with 3 ids revealed, a new one makes the set 4, so
        // remainingToday is 6.
        if (listingId in revealed || revealed.size < DAILY_CONTACT_LIMIT) {
            revealed.add(listingId)
            emit(
                Resource.Success(
                    OpportunityContact(
                        phone = samplePhone(opportunity),
                        eitaaId = sampleEitaaId(opportunity),
                        remainingToday = DAILY_CONTACT_LIMIT - revealed.size,
                    ),
                ),
            )
            return@flow
        }

        // Reached only for a new id once 10 distinct ids are revealed; the retry hint is the same
        // fixed value every time.
        emit(
            Resource.Error(
                message = RATE_LIMITED,
                errorType = NetworkError.ClientError,
                serverCode = "RATE_LIMITED",
                serverDetails = mapOf("retry_after_seconds" to "43200"),
            ),
        )
    }

    override fun reportListing(
        listingId: String,
        reason: ReportReason,
        note: String?,
    ): Flow<Resource<Unit>> = flow {
        // The listing id, reason and note are not used; the call always succeeds.
        emit(Resource.Loading)
        delay(300)
        emit(Resource.Success(Unit))
    }

    override fun countListings(filter: OpportunityFilter): Flow<Resource<Int>> = flow {
        emit(Resource.Loading)
        delay(250)
        // Uses the same filter as getListings but skips sorting and paging, so the number equals
        // the total those pages report.
        emit(Resource.Success(matching(filter).size))
    }

    override fun postEvents(events: List<JobNetworkEventRecord>): Flow<Resource<Unit>> = flow {
        // Emits Success at once, with no Loading and no delay.
        emit(Resource.Success(Unit))
    }

    override fun getStats(domain: OpportunityDomain, cityId: Int): Flow<Resource<CityStats>> = flow {
        emit(Resource.Loading)
        delay(300)

        // Counts every listing of the city and domain, grouped by role, whatever its status.
        val counts = catalogue
            .filter { it.cityId == cityId && it.role.domain == domain }
            .groupingBy { it.role }
            .eachCount()
        emit(Resource.Success(CityStats(cityId, counts, System.currentTimeMillis())))
    }

    override fun getCities(): Flow<Resource<List<JobNetworkCity>>> = flow {
        emit(Resource.Loading)
        delay(200)
        // Recounts each city's listings from the current catalogue on every call, including
        // listings that are not public.
        emit(Resource.Success(cities.map { it.copy(listingCount = catalogue.count { o -> o.cityId == it.id }) }))
    }

    override fun getEligibility(): Flow<Resource<PostingEligibility>> = flow {
        emit(Resource.Loading)
        delay(300)
        // Counts only the current user's public listings, and creation is allowed while that count
        // is below 5.
        val active = catalogue.count { it.isOwnedByCurrentUser && it.status.isPublic }
        emit(
            Resource.Success(
                PostingEligibility(
                    canCreate = active < 5,
                    reason = null,
                    trustLevel = TrustLevel.COMMUNITY_MEMBER,
                    activeListings = active,
                    maxActiveListings = 5,
                ),
            ),
        )
    }

    // -- Matching ------------------------------------------------------------

    internal fun matching(filter: OpportunityFilter): List<Opportunity> =
        catalogue
            .asSequence()
            .filter { it.status.isPublic }
            .filter { it.role.domain == filter.domain }
            .filter { it.cityId == filter.cityId }
            .filter { filter.role == null || it.role == filter.role }
            .filter { filter.categoryId == null || it.category?.id == filter.categoryId }
            .filter { filter.experienceLevel == null || it.experienceLevel == filter.experienceLevel }
            .filter { filter.cooperationTypes.isEmpty() || it.cooperationType in filter.cooperationTypes }
            .filter { filter.salaryMin == null || (it.salary?.max ?: it.salary?.min ?: 0L) >= filter.salaryMin!! }
            .filter { matches(it, filter.query) }
            .toList()

    /**
     * Matches the normalised query against the listing's normalised title,
     * summary, owner name, category and skills.
     */
    private fun matches(opportunity: Opportunity, query: String): Boolean {
        // A blank query matches everything before any normalisation is done.
        if (query.isBlank()) return true
        val needle = query.normalizeForSearch()
        // Normalisation can reduce a non-blank query to nothing, which also matches everything.
        if (needle.isEmpty()) return true

        // Plain substring test, so a query matches any part of a word in any indexed field.
        return opportunity.searchIndex.any { it.contains(needle) }
    }

    /**
     * Rebuilt on every access, so each search normalises every field of every listing again.
     */
    private val Opportunity.searchIndex: List<String>
        get() = buildList {
            add(title.normalizeForSearch())
            add(summary.normalizeForSearch())
            add(owner.displayName.normalizeForSearch())
            category?.let { add(it.title.normalizeForSearch()) }
            skills.forEach { add(it.normalizeForSearch()) }
        }

    internal fun comparator(sort: OpportunitySort): Comparator<Opportunity> = when (sort) {
        // MOST_RELEVANT has no ranking of its own and sorts like NEWEST, newest createdAt first.
        OpportunitySort.NEWEST, OpportunitySort.MOST_RELEVANT ->
            compareByDescending<Opportunity> { it.createdAt }
        // Uses the upper salary bound, then the lower one; listings with no salary get -1 and sort
        // after any listing that has a salary of 0 or more.
        OpportunitySort.SALARY_DESC ->
            compareByDescending<Opportunity> { it.salary?.max ?: it.salary?.min ?: -1L }
    }

    // -- Owner operations ----------------------------------------------------

    override fun getCategories(): Flow<Resource<List<OpportunityCategory>>> = flow {
        emit(Resource.Loading)
        delay(200)
        emit(Resource.Success(SampleCatalogue.categoryTree()))
    }

    override fun getMyListings(cursor: String?, limit: Int): Flow<Resource<PagedResult<Opportunity>>> = flow {
        emit(Resource.Loading)
        delay(400)

        // Puts ACTIVE listings first, then sorts by latest updatedAt, with createdAt breaking
        // ties.
        val mine = catalogue
            .filter { it.isOwnedByCurrentUser }
            .sortedWith(
                compareByDescending<Opportunity> { it.status == OpportunityStatus.ACTIVE }
                    .thenByDescending { it.updatedAt }
                    .thenByDescending { it.createdAt },
            )

        // Same offset-cursor paging as getListings, over the user's own listings only.
        val offset = cursor?.toIntOrNull() ?: 0
        val page = mine.drop(offset).take(limit)
        val next = (offset + limit).takeIf { it < mine.size }?.toString()
        emit(Resource.Success(PagedResult(page, next, mine.size)))
    }

    override fun createListing(
        submission: OpportunitySubmission,
        idempotencyKey: String,
    ): Flow<Resource<Opportunity>> = flow {
        emit(Resource.Loading)
        delay(900)

        // A repeated key returns the stored listing before the counter is bumped, so retries
        // neither add a copy nor use up an id.
        submitted[idempotencyKey]?.let {
            emit(Resource.Success(it))
            return@flow
        }

        val opportunity = submission.toOpportunity(id = "mine-${created.incrementAndGet()}")
        submitted[idempotencyKey] = opportunity
        // Inserted at the head of the catalogue. From then on it appears in getMyListings and in
        // the owner's counts.
        catalogue.add(0, opportunity)
        emit(Resource.Success(opportunity))
    }

    override fun updateListing(
        listingId: String,
        submission: OpportunitySubmission,
    ): Flow<Resource<Opportunity>> = flow {
        emit(Resource.Loading)
        delay(700)

        val index = catalogue.indexOfFirst { it.id == listingId }
        if (index < 0) {
            emit(Resource.Error("این آگهی دیگر در دسترس نیست", NetworkError.NotFoundAnswer))
            return@flow
        }

        // The listing is rebuilt from the submission, so status goes back to PENDING_REVIEW and
        // expiry restarts at 30 days. Contact count and bump time are reset too. Only createdAt
        // and viewCount are carried over from the old entry.
        val updated = submission.toOpportunity(id = listingId).copy(
            createdAt = catalogue[index].createdAt,
            viewCount = catalogue[index].viewCount,
        )
        catalogue[index] = updated
        emit(Resource.Success(updated))
    }

    override fun changeStatus(
        listingId: String,
        action: OpportunityStatusAction,
    ): Flow<Resource<Opportunity>> = flow {
        emit(Resource.Loading)
        delay(500)

        // Unknown ids get the same not-found error as getListing and updateListing.
        val index = catalogue.indexOfFirst { it.id == listingId }
        if (index < 0) {
            emit(Resource.Error("این آگهی دیگر در دسترس نیست", NetworkError.NotFoundAnswer))
            return@flow
        }

        val current = catalogue[index]
        val changed = when (action) {
            // CLOSE and REOPEN change only the status; none of the actions touch updatedAt.
            OpportunityStatusAction.CLOSE -> current.copy(status = OpportunityStatus.CLOSED)
            OpportunityStatusAction.REOPEN -> current.copy(status = OpportunityStatus.ACTIVE)
            // RENEW reactivates the listing, sets expiry to 30 days from now (2,592,000,000 ms)
            // and records the bump time.
            OpportunityStatusAction.RENEW -> current.copy(
                status = OpportunityStatus.ACTIVE,
                expiresAt = System.currentTimeMillis() + 30 * 24 * 60 * 60_000L,
                bumpedAt = System.currentTimeMillis(),
            )
        }
        catalogue[index] = changed
        emit(Resource.Success(changed))
    }

    /**
     * Builds the shape a submission becomes. New listings enter review
     * rather than going live, and carry an expiry from the start.
     */
    private fun OpportunitySubmission.toOpportunity(id: String): Opportunity {
        // One timestamp is used for creation, update, expiry and the owner's member-since date, so
        // they agree exactly.
        val now = System.currentTimeMillis()
        // The category is looked up in the list that categoryTree returns. An id not found there,
        // or a null id, leaves the listing with no category.
        val category = SampleCatalogue.categoryTree()
            .firstOrNull { it.id == categoryId }
        return Opportunity(
            id = id,
            role = role,
            category = category,
            owner = OpportunityOwner(
                userId = 1,
                displayName = "شما",
                avatarUrl = null,
                trustLevel = TrustLevel.COMMUNITY_MEMBER,
                memberSince = now - 400 * 24 * 60 * 60_000L,
                activeListingsCount = 1,
            ),
            title = title,
            summary = summary,
            description = description,
            skills = skills,
            cooperationType = cooperationType,
            experienceLevel = experienceLevel,
            salary = salary,
            cityId = cityId,
            cityName = cities.firstOrNull { it.id == cityId }?.name.orEmpty(),
            districtId = null,
            districtName = districtName,
            createdAt = now,
            updatedAt = now,
            expiresAt = now + 30 * 24 * 60 * 60_000L,
            bumpedAt = null,
            viewCount = 0,
            contactCount = 0,
            status = OpportunityStatus.PENDING_REVIEW,
            rejectionReason = null,
            isOwnedByCurrentUser = true,
            hasContact = sharePhone || eitaaId != null,
            contactSettings = OwnerContactSettings(sharePhone = sharePhone, eitaaId = eitaaId),
        )
    }

    private fun samplePhone(opportunity: Opportunity): String {
        // Uses the id's digits left-padded with zeros to at least 7 characters; "mine-12" gives
        // "0000012". Longer digit runs are kept whole.
        val digits = opportunity.id.filter { it.isDigit() }.padStart(7, '0')
        return "0912$digits"
    }

    /**
     * An id is returned only when the owner's trust rank is at least IDENTITY_VERIFIED; otherwise
     * the contact has no Eitaa id.
     */
    private fun sampleEitaaId(opportunity: Opportunity): String? =
        if (opportunity.owner.trustLevel.rank >= TrustLevel.IDENTITY_VERIFIED.rank) {
            "gazakala_${opportunity.owner.userId}"
        } else {
            null
        }

    private companion object {
        /**
         * Caps the distinct listings whose contacts can be revealed; requestContact reports the
         * rest as remainingToday.
         */
        const val DAILY_CONTACT_LIMIT = 10
        const val RATE_LIMITED = "امروز به سقف مشاهده اطلاعات تماس رسیدید"
        const val SELF = "این آگهی خودتان است"
        const val GONE = "این آگهی دیگر در دسترس نیست"
    }
}
