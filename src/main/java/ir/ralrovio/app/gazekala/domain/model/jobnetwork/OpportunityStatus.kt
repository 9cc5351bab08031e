package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * Lifecycle status of an opportunity. Only [ACTIVE] is public; [CLOSED] and [EXPIRED] can be revived.
 */
enum class OpportunityStatus(
    val apiValue: String,
) {
    DRAFT("draft"),
    PENDING_REVIEW("pending_review"),
    ACTIVE("active"),
    REJECTED("rejected"),
    CLOSED("closed"),
    EXPIRED("expired"),
    SUSPENDED("suspended"),
    ;

    val isPublic: Boolean get() = this == ACTIVE
    val isRevivable: Boolean get() = this == CLOSED || this == EXPIRED

    companion object {
        /**
         * Matches apiValue, not the enum name; null or unknown input returns null instead of
         * throwing.
         */
        fun fromApi(value: String?): OpportunityStatus? = entries.firstOrNull { it.apiValue == value }
    }
}
