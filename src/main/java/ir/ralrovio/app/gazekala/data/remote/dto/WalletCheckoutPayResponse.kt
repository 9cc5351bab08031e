/*
 * Gson-mapped result of paying an order from the wallet, with the amount split into rial and
 * salavat parts and a transaction id.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletCheckoutPayResponse(
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("paid_rial") val paidRial: Long,
    @SerializedName("paid_salavat") val paidSalavat: Long,
    @SerializedName("transaction_id") val transactionId: Long,
    @SerializedName("status") val status: String,
)
