package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * آمنای شارژ کیف پول
 */
data class ChargeWalletRequest(
    @SerializedName("amount") val amount: Long,
    @SerializedName("gateway") val gateway: String,
)
