/*
 * Reply to a wallet transfer, read by Gson; transferId comes from the transfer_id key and status
 * stays a raw String.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletTransferResponse(
    @SerializedName("transfer_id") val transferId: Long,
    @SerializedName("currency") val currency: String,
    @SerializedName("amount") val amount: Long,
    @SerializedName("status") val status: String
)
