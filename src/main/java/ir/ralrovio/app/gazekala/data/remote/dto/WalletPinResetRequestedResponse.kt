/*
 * Decodes the single "sent" flag returned for a wallet PIN reset request.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletPinResetRequestedResponse(
    @SerializedName("sent") val sent: Boolean,
)
