/*
 * Turns a listing report into a flow of ReportOutcome values. The reason and note are validated
 * first, and only a passing form reaches the repository. Its Loading, Success and Error emissions
 * become InProgress, Submitted, and LoginRequired or Failed.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportReason
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ReportValidation
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.validateReport
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Reports a listing. Every outcome is a typed [ReportOutcome].
 *
 * Validation happens before any network round-trip: if the report is not valid,
 * nothing is sent and [ReportOutcome.Invalid] is emitted instead.
 */
class ReportListingUseCase @Inject constructor(
    private val repository: JobNetworkRepository,
) {
    operator fun invoke(
        listingId: String,
        reason: ReportReason?,
        note: String,
    ): Flow<ReportOutcome> {
        val validation = validateReport(reason, note)
        // The null check also smart-casts reason to non-null for the repository call. A null
        // reason yields Invalid, carrying whatever validateReport returned.
        if (validation != ReportValidation.Valid || reason == null) {
            return flowOf(ReportOutcome.Invalid(validation))
        }
        // The note is trimmed, and a blank one is sent as null, so "  " becomes null while " late
        // " becomes "late".
        return repository.reportListing(
            listingId = listingId,
            reason = reason,
            note = note.trim().ifBlank { null },
        ).map { resource ->
            when (resource) {
                is Resource.Loading -> ReportOutcome.InProgress
                is Resource.Success -> ReportOutcome.Submitted
                is Resource.Error ->
                    if (
                        resource.serverCode == "AUTH_REQUIRED" ||
                        resource.errorType == NetworkError.Unauthorized
                    ) {
                        // Either signal alone is enough: the server code AUTH_REQUIRED or an
                        // Unauthorized error type.
                        ReportOutcome.LoginRequired
                    } else {
                        ReportOutcome.Failed(resource.message)
                    }
            }
        }
    }
}
