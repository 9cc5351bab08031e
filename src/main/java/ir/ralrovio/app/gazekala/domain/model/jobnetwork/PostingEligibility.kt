package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * Whether the user may create a job listing, together with their trust level and
 * active-listing quota.
 */
data class PostingEligibility(
    val canCreate: Boolean,
    val reason: String?,
    val trustLevel: TrustLevel,
    val activeListings: Int,
    val maxActiveListings: Int,
)
