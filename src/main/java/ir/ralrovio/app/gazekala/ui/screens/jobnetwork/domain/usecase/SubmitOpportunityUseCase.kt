package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormError
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormField
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDraft
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.validateAll
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.toSubmission
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Posts a listing — locally validated, persisted, mapped to an outcome.
 *
 * Validates ALL fields ([validateAll]) before the server is called and surfaces every error at
 * once. This is a UI convenience, never a trust boundary: the server may still return
 * [SubmitOutcome.ContentRejected].
 */
class SubmitOpportunityUseCase @Inject constructor(
	private val repository: JobNetworkRepository,
) {
	/**
	 * A null editingListingId creates a new listing; any other value updates that listing. Invalid
	 * drafts return a one-item flow without calling the repository.
	 */
	operator fun invoke(
		draft: OpportunityDraft,
		idempotencyKey: String,
		editingListingId: String? = null,
	): Flow<SubmitOutcome> {
		val errors = draft.validateAll()
        	if (errors.isNotEmpty()) return flowOf(SubmitOutcome.Invalid(errors))

		// Even after validation passes, a null submission is reported as a missing role rather
		// than as a generic failure.
		val submission = draft.toSubmission()
			?: return flowOf(SubmitOutcome.Invalid(mapOf(FormField.ROLE to FormError.REQUIRED)))

		val flow = if (editingListingId == null) {
			// Only creation receives the idempotency key; updates are addressed by listing id
			// instead.
			repository.createListing(submission, idempotencyKey)
		} else {
			repository.updateListing(editingListingId, submission)
		}
		return flow.map { resource ->
			when (resource) {
				is Resource.Loading -> SubmitOutcome.InProgress
				is Resource.Success -> resource.data.toOutcome()
				is Resource.Error -> resource.toOutcome()
			}
		}
	}
}

/**
 * Only ACTIVE counts as published; every other status is shown as pending review.
 */
private fun Opportunity.toOutcome(): SubmitOutcome =
	if (status == OpportunityStatus.ACTIVE) SubmitOutcome.Published(this) else SubmitOutcome.PendingReview(this)

/**
 * Server codes are checked first, so a recognised code takes priority over the error type. An
 * Unauthorized error with no known code still maps to LoginRequired.
 */
private fun Resource.Error.toOutcome(): SubmitOutcome = when (serverCode) {
	"CONTENT_REJECTED" -> SubmitOutcome.ContentRejected(rejectedField(), message)
	"MAX_LISTINGS_EXCEEDED" -> SubmitOutcome.LimitReached
	"VERIFICATION_REQUIRED" -> SubmitOutcome.VerificationRequired
	"AUTH_REQUIRED" -> SubmitOutcome.LoginRequired
	else -> if (errorType == NetworkError.Unauthorized) SubmitOutcome.LoginRequired else SubmitOutcome.Failed(message)
}

/**
 * Which field the server blamed, so the form can mark it. Only a known field is accepted; anything
 * else yields null and the rejection is shown form-wide rather than attached to a field the form
 * cannot render.
 */
private fun Resource.Error.rejectedField(): FormField? = when (serverDetails?.get("field")) {
	"title" -> FormField.TITLE
	"description" -> FormField.DESCRIPTION
	"district_name" -> FormField.CITY
	"summary" -> FormField.SUMMARY
	"skills" -> FormField.SKILLS
	else -> null
}
