/*
 * Builds the body for paying an order, where only source must be given, use_salavat defaults to
 * true and gateway to null.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PayOrderRequest(
    @SerializedName("source") val source: String,
    @SerializedName("use_salavat") val useSalavat: Boolean = true,
    @SerializedName("gateway") val gateway: String? = null,
)
