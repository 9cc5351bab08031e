package ir.ralrovio.app.gazekala.data

import ir.ralrovio.app.gazekala.data.mapper.toDomain
import ir.ralrovio.app.gazekala.data.mapper.toQueryMap
import ir.ralrovio.app.gazekala.data.mapper.toRequest
import ir.ralrovio.app.gazekala.data.remote.dto.JobListingDto
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CooperationType
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDomain
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDraft
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunitySort
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.toSubmission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Job-network wire rules: which listings survive mapping, the filter query and the submission. */
class JobNetworkRulesTest {

    @Test
    fun `listings without id, known role or known status are dropped and dates fall back`() {
        val ok = JobListingDto(id = "7", role = "employer", status = "active")
        // An id made only of spaces counts as missing, just like an empty one.
        assertNull(ok.copy(id = " ").toDomain())
        assertNull(ok.copy(role = "pirate").toDomain())
        assertNull(ok.copy(status = "gone").toDomain())
        // The DTO sets only createdAt, so updatedAt falls back to it and publishedAt stays null.
        val listing = ok.copy(createdAt = "2024-03-20T08:05:00Z").toDomain()!!
        // The trailing Z makes the ISO string parse as UTC into epoch milliseconds.
        assertEquals(1_710_921_900_000L, listing.createdAt)
        assertEquals(listing.createdAt, listing.updatedAt)
        assertNull(listing.publishedAt)
    }

    @Test
    fun `filter query sends only set filters, a trimmed query and the effective sort`() {
        val filter = OpportunityFilter(
            domain = OpportunityDomain.EMPLOYMENT,
            cityId = 5,
            query = "   ",
            cooperationTypes = linkedSetOf(CooperationType.FULL_TIME, CooperationType.REMOTE),
            sort = OpportunitySort.MOST_RELEVANT,
        )
        // The blank query adds no "q" key, the city id is sent as a string, the linked set keeps
        // FULL_TIME before REMOTE in the comma-joined value, and with no query MOST_RELEVANT goes
        // out as newest.
        assertEquals(
            mapOf("city_id" to "5", "domain" to "employment", "cooperation_types" to "full_time,remote", "sort" to "newest"),
            filter.toQueryMap(),
        )
        // The query's surrounding spaces are trimmed before it is sent as "q".
        assertEquals("dev", filter.copy(query = " dev ").toQueryMap()["q"])
    }

    @Test
    fun `a valid draft becomes a request in rials with trimmed skills`() {
        val draft = OpportunityDraft(
            role = OpportunityRole.EMPLOYER, categoryId = 21, title = "برنامه نویس اندروید",
            summary = "نیازمند برنامه نویس با تجربه", description = "کار با کاتلین و کامپوز در تیم کوچک ما",
            skills = listOf(" Kotlin "), salaryMinInput = "۹۰۰,۰۰۰", cityId = 5, eitaaId = "",
        )
        val request = draft.toSubmission()!!.toRequest()
        assertEquals(listOf("Kotlin"), request.skills)
        // The salary input uses Persian digits and a grouping comma; it reads as 900,000, and ten
        // times that gives 9,000,000 rials.
        assertEquals(9_000_000L, request.salary!!.min)
        // No maximum was entered, so max stays null while period falls back to monthly.
        assertNull(request.salary!!.max)
        assertEquals("monthly", request.salary!!.period)
        // A three-letter title fails validation, so toSubmission returns null and no request is
        // built.
        assertNull(draft.copy(title = "abc").toSubmission())
    }
}
