/*
 * Decodes a receiver's numeric user id, plus a name and mobile that may be null.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletReceiverResponse(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("mobile") val mobile: String?,
)
