package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * Immutable filter snapshot.
 */
data class OpportunityFilter(
    val domain: OpportunityDomain,
    val cityId: Int,
    val query: String = "",
    val role: OpportunityRole? = null,
    val categoryId: Int? = null,
    val cooperationTypes: Set<CooperationType> = emptySet(),
    val experienceLevel: ExperienceLevel? = null,
    val salaryMin: Long? = null,
    val districtId: Int? = null,
    val sort: OpportunitySort = OpportunitySort.NEWEST
) {
    /** Number of active structured filters. */
    val activeCount: Int
        get() = listOfNotNull(role, categoryId, experienceLevel, salaryMin, districtId).size +
                if (cooperationTypes.isEmpty()) 0 else 1

    /**
     * A whitespace-only query counts as no query.
     */
    val hasQuery: Boolean get() = query.isNotBlank()

    /** The sort actually applied: MOST_RELEVANT degrades to NEWEST without a query. */
    val effectiveSort: OpportunitySort
        get() = if (sort == OpportunitySort.MOST_RELEVANT && !hasQuery) {
            // Only the derived value changes; sort keeps MOST_RELEVANT, so it applies again once a
            // query is entered.
            OpportunitySort.NEWEST
        } else sort

    /**
     * The query is checked separately because activeCount counts only structured filters.
     */
    val isNarrowed: Boolean get() = activeCount > 0 || hasQuery

    /** City and domain are kept; every other filter is reset to its default. */
    fun cleared(): OpportunityFilter = OpportunityFilter(domain = domain, cityId = cityId)
}
