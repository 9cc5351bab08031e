/*
 * Wraps a base listing order and breaks its ties by putting pending-review listings first; any
 * remaining ties stay equal.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus

/** Ties of the base order put listings pending review first. */
private class ThenByPendingReviewComparator(
    private val thisThenByDescending: Comparator<Opportunity>,
) : Comparator<Opportunity> {
    override fun compare(left: Opportunity, right: Opportunity): Int {
        val base = thisThenByDescending.compare(left, right)
        if (base != 0) return base
        val l = left.status == OpportunityStatus.PENDING_REVIEW
        val r = right.status == OpportunityStatus.PENDING_REVIEW
        // Swapped compareValues puts true first: a pending left against a non-pending right gives
        // -1, so left sorts earlier.
        return compareValues(r, l)
    }
}
