/*
 * Orders listings with the latest effective date first by passing right before left to
 * compareValues.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

private class EffectiveDateDescendingComparator : Comparator<Opportunity> {
    override fun compare(left: Opportunity, right: Opportunity): Int =
        compareValues(right.effectiveDate, left.effectiveDate)
}
