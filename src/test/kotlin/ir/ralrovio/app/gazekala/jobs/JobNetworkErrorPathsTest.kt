/*
 * Checks the job network's validation outcomes by calling the report and submit use cases directly
 * on a SampleJobNetworkRepository, with no screen involved. Each use case is invoked and returns a
 * flow. A refusal is read from the first emission, and the accepted report from the last one. The
 * assertions pin each field's limit from both sides of the boundary.
 */
package ir.ralrovio.app.gazekala.jobs

import ir.ralrovio.app.gazekala.data.repository.SampleJobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormError
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormField
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDomain
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDraft
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportReason
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportValidation
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.ReportListingUseCase
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.ReportOutcome
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.SubmitOpportunityUseCase
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.SubmitOutcome
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The job network's error paths, through its use cases and the sample repository it runs on. */
class JobNetworkErrorPathsTest {

    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own repository.
     */
    private val repository = SampleJobNetworkRepository()

    @Test
    fun reportNeedsAReasonAndOtherNeedsANoteOfAtMost500Characters() = runBlocking {
        val report = ReportListingUseCase(repository)
        // The id comes from the first listing of city 5's first page. last() waits for the final
        // emission, and the cast fails the test if that emission is not a Success.
        val id = (repository.getListings(OpportunityFilter(OpportunityDomain.EMPLOYMENT, cityId = 5), cursor = null).last() as Resource.Success)
            .data.items.first().id

        // A null reason is refused as ReasonRequired before the empty note is checked.
        assertEquals(ReportOutcome.Invalid(ReportValidation.ReasonRequired), report(id, null, "").first())
        // With OTHER chosen, a note of only spaces counts as missing.
        assertEquals(ReportOutcome.Invalid(ReportValidation.NoteRequired), report(id, ReportReason.OTHER, "  ").first())
        // At 501 characters the note is refused. At exactly 500, below, the report is accepted, so
        // the 500 limit is inclusive.
        assertEquals(
            ReportOutcome.Invalid(ReportValidation.NoteTooLong),
            report(id, ReportReason.OTHER, "x".repeat(501)).first(),
        )
        assertEquals(ReportOutcome.Submitted, report(id, ReportReason.OTHER, "x".repeat(500)).last())
    }

    /** Past the upper limits, and with no role or category, each field is refused with its own error. */
    @Test
    fun aDraftPastTheUpperLimitsIsRefusedFieldByField() = runBlocking {
        // Each text field is one past its limit: 71, 161 and 2001 characters, plus 11 skills.
        // cityId is set so that the city is not among the refused fields.
        val tooLong = OpportunityDraft(
            title = "x".repeat(71),
            summary = "x".repeat(161),
            description = "x".repeat(2001),
            skills = List(11) { "skill $it" },
            cityId = 5,
        )

        // The expected map has exactly six entries, so no other field may report an error. Role
        // and category are never set, so both come back REQUIRED.
        assertEquals(
            SubmitOutcome.Invalid(
                mapOf(
                    FormField.ROLE to FormError.REQUIRED,
                    FormField.CATEGORY to FormError.REQUIRED,
                    FormField.TITLE to FormError.TOO_LONG,
                    FormField.SUMMARY to FormError.TOO_LONG,
                    FormField.DESCRIPTION to FormError.TOO_LONG,
                    FormField.SKILLS to FormError.TOO_MANY_SKILLS,
                ),
            ),
            SubmitOpportunityUseCase(repository)(tooLong, "key-1").first(),
        )
    }
}
