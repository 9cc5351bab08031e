/*
 * Gson maps a wallet charge status JSON body onto this class through its snake_case keys.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only gatewayReference and paidAt are nullable; every other field is declared non-null.
 */
data class WalletChargeStatusResponse(
    @SerializedName("payment_id") val paymentId: Long,
    @SerializedName("status") val status: String,
    @SerializedName("amount") val amount: Long,
    @SerializedName("gateway_reference") val gatewayReference: String?,
    @SerializedName("credited") val credited: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("paid_at") val paidAt: String?,
)
