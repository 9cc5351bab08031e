/*
 * Request body that Gson serializes into a JSON object with one "qr_token" key.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletQrResolveRequest(
    @SerializedName("qr_token") val qrToken: String,
)
