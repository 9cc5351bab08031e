/*
 * Decodes the object found under OperationDto's participation key; all five fields default to
 * null, so absent keys stay null and status remains an uninterpreted string.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class OperationParticipationDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("contributed_value") val contributedValue: Int? = null,
    @SerializedName("consecutive_rejections") val consecutiveRejections: Int? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("peer_confirmer_user_id") val peerConfirmerUserId: Long? = null
)
