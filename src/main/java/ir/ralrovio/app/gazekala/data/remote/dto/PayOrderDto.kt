/*
 * Holds the reply to paying an order. Every field defaults to null, so callers must check
 * payment_url, amount_rial and salavat_units before using them.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PayOrderDto(
    @SerializedName("payment_id") val paymentId: Long? = null,
    @SerializedName("payment_url") val paymentUrl: String? = null,
    @SerializedName("amount_rial") val amountRial: Long? = null,
    @SerializedName("salavat_units") val salavatUnits: Long? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("status_payment") val statusPayment: String? = null,
)
