/*
 * Decodes a reply that carries one QR token string under "qr_token".
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletQrTokenResponse(
    @SerializedName("qr_token") val qrToken: String,
)
