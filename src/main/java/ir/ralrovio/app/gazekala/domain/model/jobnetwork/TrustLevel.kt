package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * Seller trust levels, ordered by [rank]. Backend `snake_case` values map here verbatim;
 * unknown values fall back to [NONE].
 */
enum class TrustLevel(val apiValue: String, val rank: Int) {
    /**
     * Ranks ascend with trust; isBadgeWorthy compares against COMMUNITY_MEMBER's rank.
     */
    NONE("none", 0),
    PHONE_VERIFIED("phone_verified", 1),
    COMMUNITY_MEMBER("community_member", 2),
    IDENTITY_VERIFIED("identity_verified", 3),
    BUSINESS_VERIFIED("business_verified", 4),
    ;

    /** Whether this level is [COMMUNITY_MEMBER] or above and so earns a badge on display. */
    val isBadgeWorthy: Boolean get() = rank >= COMMUNITY_MEMBER.rank

    companion object {
        /**
         * Never returns null: null or unrecognised values become NONE, which never earns a badge.
         */
        fun fromApi(value: String?): TrustLevel =
            entries.firstOrNull { it.apiValue == value } ?: NONE
    }
}
