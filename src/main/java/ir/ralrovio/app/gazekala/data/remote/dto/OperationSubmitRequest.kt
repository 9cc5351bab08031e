/*
 * Request body holding the integer value being submitted and an optional peer confirmer user id.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class OperationSubmitRequest(
    @SerializedName("value") val value: Int,
    @SerializedName("peer_confirmer_user_id") val peerConfirmerUserId: Long? = null,
)
