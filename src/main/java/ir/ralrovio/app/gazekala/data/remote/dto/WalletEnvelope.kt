/*
 * Generic wrapper whose payload Gson reads from the data key, alongside an optional message.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletEnvelope<T>(
    @SerializedName("data") val data: T,
    @SerializedName("message") val message: String? = null,
)
