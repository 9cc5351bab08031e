/*
 * Groups an operation, its participation and an open submission from one response; each part is
 * nullable, so any may be absent.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class OperationDetailDto(
    @SerializedName("operation") val operation: OperationDto? = null,
    @SerializedName("participation") val participation: OperationParticipationDto? = null,
    @SerializedName("open_submission") val openSubmission: OperationSubmissionDto? = null
)
