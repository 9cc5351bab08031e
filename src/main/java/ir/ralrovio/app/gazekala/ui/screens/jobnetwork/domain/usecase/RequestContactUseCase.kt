/*
 * Fetches a listing's contact details and maps each repository emission to a ContactOutcome,
 * keeping no state between emissions. Loading becomes InProgress, and a success is checked for at
 * least one usable contact channel. Errors are classified by server code first, then by network
 * error type, and otherwise fall back to Failed with the message.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ContactOutcome
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityContact
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RequestContactUseCase @Inject constructor(
    private val repository: JobNetworkRepository,
) {

    operator fun invoke(listingId: String): Flow<ContactOutcome> {
        return repository.requestContact(listingId).map { resource -> resource.toOutcome() }
    }
}

private fun Resource<OpportunityContact>.toOutcome(): ContactOutcome {
    return when (this) {
        is Resource.Loading -> ContactOutcome.InProgress
        is Resource.Success -> data.toOutcome()
        is Resource.Error -> toOutcome()
    }
}

private fun OpportunityContact.toOutcome(): ContactOutcome {
    // One non-blank channel is enough: phone "" with a set eitaaId still gives Revealed.
    return if (phone.isNullOrBlank() && eitaaId.isNullOrBlank()) {
        ContactOutcome.NothingToShow
    } else {
        ContactOutcome.Revealed(this)
    }
}

private fun Resource.Error.toOutcome(): ContactOutcome {
    // The server code wins over errorType, so RATE_LIMITED with an Unauthorized type still yields
    // RateLimited.
    return when (serverCode) {
        "AUTH_REQUIRED" -> ContactOutcome.LoginRequired
        "SELF_CONTACT" -> ContactOutcome.SelfContact
        "LISTING_NOT_FOUND",
        "LISTING_NOT_ACTIVE",
        -> ContactOutcome.ListingUnavailable
        "RATE_LIMITED" ->
            ContactOutcome.RateLimited(retryAfterSeconds = retryAfterSeconds())
        else -> when (errorType) {
            NetworkError.Unauthorized -> ContactOutcome.LoginRequired
            NetworkError.NotFoundAnswer -> ContactOutcome.ListingUnavailable
            else -> ContactOutcome.Failed(message)
        }
    }
}

/** The server's positive retry delay in seconds, or null when absent or invalid. */
private fun Resource.Error.retryAfterSeconds(): Long? {
    // For example "30" gives 30, while "0", "-5", "abc" or a missing key give null.
    return serverDetails?.get("retry_after_seconds")?.toLongOrNull()?.takeIf { it > 0L }
}
