package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

/** Salary max (else min) descending; listings without a salary last. */
private class SalaryDescendingComparator : Comparator<Opportunity> {
    override fun compare(left: Opportunity, right: Opportunity): Int {
        // A salary with neither max nor min also becomes -1 and sorts with unsalaried listings.
        val l = left.salary?.let { it.max ?: it.min } ?: -1L
        val r = right.salary?.let { it.max ?: it.min } ?: -1L
        return compareValues(r, l)
    }
}
