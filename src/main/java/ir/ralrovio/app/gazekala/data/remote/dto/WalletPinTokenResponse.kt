/*
 * Decodes a PIN token and its expiry, both kept as the raw strings from the JSON.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletPinTokenResponse(
    @SerializedName("pin_token") val pinToken: String,
    @SerializedName("expires_at") val expiresAt: String,
)
