/*
 * Request body sending only the order id, keyed order_id, for a checkout quote.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletCheckoutQuoteRequest(
    @SerializedName("order_id") val orderId: Long,
)
