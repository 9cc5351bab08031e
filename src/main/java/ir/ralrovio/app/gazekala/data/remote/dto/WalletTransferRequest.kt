/*
 * Request body for a wallet transfer; Gson writes the receiver id, currency and whole Long amount
 * under snake_case keys.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletTransferRequest(
    @SerializedName("receiver_user_id") val receiverUserId: Long,
    @SerializedName("currency") val currency: String,
    @SerializedName("amount") val amount: Long
)
