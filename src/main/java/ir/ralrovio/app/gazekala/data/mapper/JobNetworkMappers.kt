package ir.ralrovio.app.gazekala.data.mapper

import ir.ralrovio.app.gazekala.data.remote.dto.JobCategoryDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobCityDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobContactDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobEligibilityDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobEventDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobListingDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobListingPageDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobListingRequest
import ir.ralrovio.app.gazekala.data.remote.dto.JobOwnerDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobSalaryDto
import ir.ralrovio.app.gazekala.data.remote.dto.JobStatsDto
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CityStats
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CooperationType
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ExperienceLevel
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkCity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkEventRecord
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityCategory
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityContact
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityOwner
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunitySubmission
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OwnerContactSettings
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.PagedResult
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.PostingEligibility
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryPeriod
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryRange
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.TrustLevel
import ir.ralrovio.app.gazekala.util.parseIso8601Millis

/**
 * Pure functions mapping the job-network wire DTOs onto the `domain` layer.
 *
 * Missing or blank fields fall back to defaults, absent or blank ISO-8601
 * dates map to null (or to a stated fallback), and a listing that cannot
 * satisfy the domain invariants in [toDomain] is surfaced as `null`.
 */

/** Core mapper. A null return means "drop this listing" — see the kdoc above. */
@Suppress("CyclomaticComplexMethod") // one tolerant translation per wire field
fun JobListingDto.toDomain(): Opportunity? {
    // A blank id counts as absent. The id, role and status are checked before anything else, so a
    // listing missing any of them is dropped without mapping the remaining fields.
    val listingId = id?.takeIf { it.isNotBlank() } ?: return null
    // A listing without a known role is dropped.
    val listingRole = OpportunityRole.fromApi(role) ?: return null
    // A listing whose status cannot be read is dropped.
    val listingStatus = OpportunityStatus.fromApi(status) ?: return null
    // An absent or unparsable created_at becomes epoch-0. That value also feeds the owner's
    // member-since fallback and updatedAt, so a listing with neither created_at nor
    // updated_at gets 0 for both.
    val createdAtMs = createdAt.toMillis() ?: 0L
    return Opportunity(
        id = listingId,
        role = listingRole,
        category = category?.toDomain(),
        owner = owner.toDomain(memberSinceFallback = createdAtMs),
        title = title.orEmpty(),
        summary = summary.orEmpty(),
        description = description.orEmpty(),
        skills = skills.orEmpty(),
        cooperationType = CooperationType.fromApi(cooperationType),
        experienceLevel = ExperienceLevel.fromApi(experienceLevel),
        salary = salary.toDomain(),
        cityId = cityId ?: 0,
        cityName = cityName.orEmpty(),
        districtId = districtId,
        districtName = districtName?.ifBlank { null },
        createdAt = createdAtMs,
        // An absent updated_at falls back to the creation time.
        updatedAt = updatedAt.toMillis() ?: createdAtMs,
        expiresAt = expiresAt.toMillis() ?: 0L,
        bumpedAt = bumpedAt.toMillis(),
        viewCount = viewCount ?: 0,
        contactCount = contactCount ?: 0,
        status = listingStatus,
        rejectionReason = rejectionReason,
        hasContact = hasContact ?: false,
        isOwnedByCurrentUser = isOwnedByCurrentUser ?: false,
        // Nullable (absent / unparsable → null) — unlike [Opportunity.createdAt], the
        // fallback is null, not epoch-0.
        publishedAt = publishedAt.toMillis(),
        contactSettings = contactSettings?.let {
            // Built only when contact settings are present. A missing share_phone means the phone
            // is not shared, and a blank Eitaa id becomes null.
            OwnerContactSettings(
                sharePhone = it.sharePhone ?: false,
                eitaaId = it.eitaaId?.ifBlank { null },
            )
        },
    )
}

/**
 * Maps the cursor page, dropping every unmappable listing. The response's
 * `total_count` is forwarded verbatim.
 */
fun JobListingPageDto.toDomain(): PagedResult<Opportunity> = PagedResult(
    items = items.orEmpty().mapNotNull { it.toDomain() },
    nextCursor = nextCursor?.takeIf { it.isNotBlank() },
    totalCount = totalCount,
)

/**
 * A category without an id yields null. The listing mapper then keeps the listing with a null
 * category instead of dropping it.
 */
fun JobCategoryDto.toDomain(): OpportunityCategory? {
    val categoryId = id ?: return null
    return OpportunityCategory(id = categoryId, parentId = parentId, title = title.orEmpty())
}

// A missing owner maps to defaults; an absent member_since falls back to the
// given timestamp.
private fun JobOwnerDto?.toDomain(memberSinceFallback: Long): OpportunityOwner = OpportunityOwner(
    userId = this?.userId ?: 0,
    displayName = this?.displayName.orEmpty(),
    avatarUrl = this?.avatarUrl?.ifBlank { null },
    trustLevel = TrustLevel.fromApi(this?.trustLevel),
    memberSince = this?.memberSince.toMillis() ?: memberSinceFallback,
    activeListingsCount = this?.activeListingsCount ?: 0,
)

/**
 * An absent salary stays null. An unknown or missing period defaults to MONTHLY, and min and max
 * are copied as given.
 */
private fun JobSalaryDto?.toDomain(): SalaryRange? {
    val dto = this ?: return null
    return SalaryRange(
        min = dto.min,
        max = dto.max,
        period = SalaryPeriod.fromApi(dto.period) ?: SalaryPeriod.MONTHLY,
        isNegotiable = dto.isNegotiable ?: false,
    )
}

/**
 * A city without an id yields null. A missing listing_count becomes 0.
 */
fun JobCityDto.toDomain(): JobNetworkCity? {
    val cityId = id ?: return null
    return JobNetworkCity(id = cityId, name = this.name.orEmpty(), listingCount = listingCount ?: 0)
}

/**
 * Stats drop unknown role keys the same way [toDomain] drops unknown roles —
 * the map stays keyed on known roles only.
 */
fun JobStatsDto.toDomain(requestedCityId: Int): CityStats = CityStats(
    // Fall back to the requested city when the stats row has no city_id.
    cityId = cityId ?: requestedCityId,
    counts = counts.orEmpty()
        .mapNotNull { (roleKey, count) -> OpportunityRole.fromApi(roleKey)?.to(count) }
        .toMap(),
    generatedAt = generatedAt.toMillis() ?: 0L,
)

/**
 * Absent fields fall back to the most restrictive values. canCreate becomes false and both listing
 * counters become 0.
 */
fun JobEligibilityDto.toDomain(): PostingEligibility = PostingEligibility(
    canCreate = canCreate ?: false,
    reason = reason,
    trustLevel = TrustLevel.fromApi(trustLevel),
    activeListings = activeListings ?: 0,
    maxActiveListings = maxActiveListings ?: 0,
)

/**
 * A blank phone or Eitaa id is normalised to null, so callers only test for null.
 */
fun JobContactDto.toDomain(): OpportunityContact = OpportunityContact(
    phone = phone?.ifBlank { null },
    eitaaId = eitaaId?.ifBlank { null },
    // The remaining counter is taken from the payload as is.
    remainingToday = remainingToday,
)

/** Domain submission → wire request. */
fun OpportunitySubmission.toRequest(): JobListingRequest = JobListingRequest(
    role = role.apiValue,
    categoryId = categoryId,
    title = title,
    summary = summary,
    description = description,
    skills = skills,
    cooperationType = cooperationType?.apiValue,
    experienceLevel = experienceLevel?.apiValue,
    salary = salary?.let {
        // The period is always sent, because the domain salary always carries one.
        JobSalaryDto(
            min = it.min,
            max = it.max,
            period = it.period.apiValue,
            isNegotiable = it.isNegotiable,
        )
    },
    cityId = cityId,
    districtName = districtName,
    sharePhone = sharePhone,
    eitaaId = eitaaId,
)

/**
 * Query map for the paged endpoints. `city_id`, `domain` and `sort` are
 * always sent; the sort is [OpportunityFilter.effectiveSort].
 */
fun OpportunityFilter.toQueryMap(): Map<String, String> = buildMap {
    // buildMap keeps insertion order, so the keys are emitted in the order they are put here.
    put("city_id", cityId.toString())
    put("domain", domain.apiValue)
    role?.let { put("role", it.apiValue) }
    // The query is trimmed before sending, so "  dev " is sent as q=dev. A whitespace-only query
    // omits q entirely.
    query.trim().takeIf { it.isNotEmpty() }?.let { put("q", it) }
    categoryId?.let { put("category_id", it.toString()) }
    if (cooperationTypes.isNotEmpty()) {
        // The types are joined with commas in iteration order, so two selected types give "a,b".
        // An empty set omits the key instead of sending an empty value.
        put("cooperation_types", cooperationTypes.joinToString(",") { it.apiValue })
    }
    experienceLevel?.let { put("experience_level", it.apiValue) }
    // Only set filters are sent. A null role, category, experience level or salary minimum leaves
    // its key out of the map.
    salaryMin?.let { put("salary_min", it.toString()) }
    // Sort is always present and is taken from effectiveSort, never read directly from a raw sort
    // field.
    put("sort", effectiveSort.apiValue)
}

/** The local event-log record onto the wire ingest shape, 1:1. */
fun JobNetworkEventRecord.toDto(): JobEventDto =
    JobEventDto(name = name, timestamp = timestampMillis, props = props)

/** Blank and absent both mean "no timestamp". */
private fun String?.toMillis(): Long? =
    if (isNullOrBlank()) null else parseIso8601Millis(this)
