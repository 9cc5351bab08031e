package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormError
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.FormField
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity

/**
 * The outcome of a listing write. On success, [Opportunity.status] decides whether it is live or
 * parked for review.
 */
sealed interface SubmitOutcome {
	/**
	 * Emitted for each Loading state the repository reports, so a collector can see it before the
	 * final outcome.
	 */
	data object InProgress : SubmitOutcome

	/** The listing is live. */
	data class Published(val opportunity: Opportunity) : SubmitOutcome

	/** The server accepted it but parked it for review. */
	data class PendingReview(val opportunity: Opportunity) : SubmitOutcome

	/**
	 * Local validation failed — the server was never called. Carried as EVERY field at once (not the
	 * first one) so the form can mark them all in a single pass, matching the "all errors surface
	 * together" contract [ir.ralrovio.app.gazekala.domain.model.jobnetwork.validateAll] exists
	 * to provide. A map naturally holds at most one error per field.
	 */
	data class Invalid(val errors: Map<FormField, FormError>) : SubmitOutcome

	/**
	 * The server rejected the content (`CONTENT_REJECTED`) — a USER problem, kept distinct from a
	 * system failure. [field] is null when the server did not identify one; [message] is the
	 * server's own wording.
	 */
	data class ContentRejected(val field: FormField?, val message: String) : SubmitOutcome

	/** Listing cap reached. */
	data object LimitReached : SubmitOutcome

	/** Verification is required before posting. */
	data object VerificationRequired : SubmitOutcome

	/** No valid session — the person must authenticate. */
	data object LoginRequired : SubmitOutcome

	/**
	 * Catch-all for errors with no recognised server code and no Unauthorized type. It carries the
	 * error's own message and no form field.
	 */
	data class Failed(val message: String) : SubmitOutcome
}
