/*
 * Sorts rejected listings ahead of every other status, leaving all other listings tied.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus

/** Rejected listings first. */
private class RejectedFirstComparator : Comparator<Opportunity> {
    override fun compare(left: Opportunity, right: Opportunity): Int {
        val l = left.status == OpportunityStatus.REJECTED
        val r = right.status == OpportunityStatus.REJECTED
        // compareValues orders false before true, so passing r first puts rejected (true) listings
        // earlier.
        return compareValues(r, l)
    }
}
