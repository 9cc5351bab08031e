/*
 * Ties each role to its API string and domain; fromApi turns a raw string back into a role, and of
 * lists the roles of one domain.
 */
package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * The opportunity roles a user can publish. Each belongs to an [OpportunityDomain].
 */
enum class OpportunityRole(
    val apiValue: String,
    val domain: OpportunityDomain,
) {
    JOB_SEEKER("job_seeker", OpportunityDomain.EMPLOYMENT),
    EMPLOYER("employer", OpportunityDomain.EMPLOYMENT),
    INTERN("intern", OpportunityDomain.EMPLOYMENT),
    SPECIALIST("specialist", OpportunityDomain.SERVICES),
    SERVICE_REQUEST("service_request", OpportunityDomain.SERVICES),
    ;

    companion object {
        /**
         * Returns null when value is null or matches no apiValue, so an unknown string yields no
         * role.
         */
        fun fromApi(value: String?): OpportunityRole? = entries.firstOrNull { it.apiValue == value }

        /**
         * Keeps declaration order, so EMPLOYMENT gives JOB_SEEKER, EMPLOYER, INTERN.
         */
        fun of(domain: OpportunityDomain): List<OpportunityRole> = entries.filter { it.domain == domain }
    }
}
