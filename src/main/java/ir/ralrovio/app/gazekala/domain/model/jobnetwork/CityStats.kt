package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * آمار آگهی‌های یک شهر.
 * [counts] تعداد آگهی بر اساس نقش.
 * [generatedAt] زمان تولید آمار.
 */
data class CityStats(
    val cityId: Int,
    val counts: Map<OpportunityRole, Int>,
    val generatedAt: Long,
) {
    /**
     * A role missing from counts yields 0, never null, so callers need no null checks.
     */
    fun countOf(role: OpportunityRole): Int = counts[role] ?: 0

    /** مجموع تعداد آگهی‌های [domain]. */
    fun totalOf(domain: OpportunityDomain): Int = counts.entries.filter { it.key.domain == domain }.sumOf { it.value }
}
