/*
 * Immutable domain record for one job-network opportunity, holding its owner, location, pay, view
 * and contact counters, moderation status and timestamps.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * Only category, cooperationType, experienceLevel, salary, districtId, districtName, bumpedAt,
 * rejectionReason, publishedAt and contactSettings are nullable. The last two default to null, so
 * callers may omit them.
 */
data class Opportunity(
    val id: String,
    val role: OpportunityRole,
    val category: OpportunityCategory?,
    val owner: OpportunityOwner,
    val title: String,
    val summary: String,
    val description: String,
    val skills: List<String>,
    val cooperationType: CooperationType?,
    val experienceLevel: ExperienceLevel?,
    val salary: SalaryRange?,
    val cityId: Int,
    val cityName: String,
    val districtId: Int?,
    val districtName: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val expiresAt: Long,
    val bumpedAt: Long?,
    val viewCount: Int,
    val contactCount: Int,
    val status: OpportunityStatus,
    val rejectionReason: String?,
    val hasContact: Boolean,
    val isOwnedByCurrentUser: Boolean,
    val publishedAt: Long? = null,
    val contactSettings: OwnerContactSettings? = null
) {
    // Date to show for the opportunity: bumpedAt if set, otherwise publishedAt,
    // otherwise createdAt.
    val effectiveDate: Long
        get() = bumpedAt ?: publishedAt ?: createdAt
}
