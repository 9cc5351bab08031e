package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.PostingEligibility
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.TrustLevel
import ir.ralrovio.app.gazekala.domain.utils.Resource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Emits [Resource.Loading], then a fixed sample eligibility that allows posting. */
private suspend fun FlowCollector<Resource<PostingEligibility>>.emitEligibility() {
    // No error state is ever emitted, and nothing here depends on the caller.
    emit(Resource.Loading)
    delay(150L)
    // For example, one active listing against a limit of three.
    emit(
        Resource.Success(
            PostingEligibility(
                canCreate = true,
                reason = null,
                trustLevel = TrustLevel.COMMUNITY_MEMBER,
                activeListings = 1,
                maxActiveListings = 3,
            ),
        ),
    )
}
