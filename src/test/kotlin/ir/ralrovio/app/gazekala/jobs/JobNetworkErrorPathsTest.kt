package ir.ralrovio.app.gazekala.jobs

import ir.ralrovio.app.gazekala.data.repository.SampleJobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormError
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormField
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDomain
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDraft
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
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

    private val repository = SampleJobNetworkRepository()

    @Test
    fun reportNeedsAReasonAndOtherNeedsANoteOfAtMost500Characters() = runBlocking {
        val report = ReportListingUseCase(repository)
        val id = (repository.getListings(OpportunityFilter(OpportunityDomain.EMPLOYMENT, cityId = 5), cursor = null).last() as Resource.Success)
            .data.items.first().id

        assertEquals(ReportOutcome.Invalid(ReportValidation.ReasonRequired), report(id, null, "").first())
        assertEquals(ReportOutcome.Invalid(ReportValidation.NoteRequired), report(id, ReportReason.OTHER, "  ").first())
        assertEquals(
            ReportOutcome.Invalid(ReportValidation.NoteTooLong),
            report(id, ReportReason.OTHER, "x".repeat(501)).first(),
        )
        assertEquals(ReportOutcome.Submitted, report(id, ReportReason.OTHER, "x".repeat(500)).last())
    }

    @Test
    fun anInvalidDraftIsRefusedFieldByFieldAndAValidOneGoesToReview() = runBlocking {
        val submit = SubmitOpportunityUseCase(repository)
        val invalid = OpportunityDraft(
            title = "abc",
            summary = "call me on 09121234567",
            description = "details on https://example.com/job please",
            skills = List(11) { "skill $it" },
            salaryMinInput = "200",
            salaryMaxInput = "100",
            sharePhone = false,
        )

        assertEquals(
            SubmitOutcome.Invalid(
                mapOf(
                    FormField.ROLE to FormError.REQUIRED,
                    FormField.CATEGORY to FormError.REQUIRED,
                    FormField.TITLE to FormError.TOO_SHORT,
                    FormField.SUMMARY to FormError.CONTACT_INFO_IN_TEXT,
                    FormField.DESCRIPTION to FormError.CONTACT_INFO_IN_TEXT,
                    FormField.SKILLS to FormError.TOO_MANY_SKILLS,
                    FormField.SALARY to FormError.SALARY_ORDER,
                    FormField.CITY to FormError.REQUIRED,
                    FormField.CONTACT to FormError.NO_CONTACT_METHOD,
                ),
            ),
            submit(invalid, "key-1").first(),
        )

        val valid = OpportunityDraft(
            role = OpportunityRole.EMPLOYER,
            categoryId = 1,
            title = "Baker wanted",
            summary = "Morning shifts in a small bakery",
            description = "We bake bread every morning and need one more pair of hands.",
            skills = listOf("baking"),
            cityId = 5,
        )
        val outcome = submit(valid, "key-2").last()
        assertEquals(OpportunityStatus.PENDING_REVIEW, (outcome as SubmitOutcome.PendingReview).opportunity.status)
    }
}
