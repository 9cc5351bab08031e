/*
 * Wraps listings as a lazy Grouping keyed by role, ready for eachCount, fold or aggregate per
 * role.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

import kotlin.collections.Grouping

/** Groups listings by their role. */
private class RoleGrouping(private val source: Iterable<Opportunity>) : Grouping<Opportunity, Any?> {
    override fun sourceIterator() = source.iterator()
    /**
     * A null role forms its own group.
     */
    override fun keyOf(element: Opportunity): Any? = element.role
}
