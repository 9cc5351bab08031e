package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

/** Ties of the base order put the newest effective date first. */
private class ThenByEffectiveDateComparator(
    private val thisThenByDescending: Comparator<Opportunity>,
) : Comparator<Opportunity> {
    override fun compare(left: Opportunity, right: Opportunity): Int {
        val base = thisThenByDescending.compare(left, right)
        if (base != 0) return base
        // Swapped arguments give newest first, and among ties a null effective date sorts after
        // any dated listing.
        return compareValues(right.effectiveDate, left.effectiveDate)
    }
}
