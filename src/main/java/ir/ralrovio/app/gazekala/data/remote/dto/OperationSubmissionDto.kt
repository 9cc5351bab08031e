/*
 * Holds one operation submission as Gson reads it from JSON. Every field is nullable and defaults
 * to null, so a missing key leaves its property null instead of failing.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The operation and the submitter each appear twice: once as nested objects (operation, submitter)
 * and once as flat fields (operationId, operationTitle, submitterName). Either set may be filled.
 * Status and both timestamps stay as raw strings.
 */
data class OperationSubmissionDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("participation_id") val participationId: Long? = null,
    @SerializedName("value") val value: Int? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("peer_confirmer_user_id") val peerConfirmerUserId: Long? = null,
    @SerializedName("requested_at") val requestedAt: String? = null,
    @SerializedName("responded_at") val respondedAt: String? = null,
    @SerializedName("rejection_reason") val rejectionReason: String? = null,
    @SerializedName("operation_id") val operationId: Long? = null,
    @SerializedName("operation") val operation: OperationDto? = null,
    @SerializedName("operation_title") val operationTitle: String? = null,
    @SerializedName("metric_type") val metricType: String? = null,
    @SerializedName("submitter") val submitter: OperationUserDto? = null,
    @SerializedName("submitter_name") val submitterName: String? = null,
)
