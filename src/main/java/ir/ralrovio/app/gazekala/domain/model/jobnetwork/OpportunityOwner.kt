/*
 * Describes who owns an opportunity: identity, avatar, trust level, membership time and active
 * listing count.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

data class OpportunityOwner(
    val userId: Int,
    val displayName: String,
    val avatarUrl: String?,
    val trustLevel: TrustLevel,
    val memberSince: Long,
    val activeListingsCount: Int,
)
