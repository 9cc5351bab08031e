/*
 * Request body sending a single order id, keyed order_id, for wallet payment.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletCheckoutPayRequest(
    @SerializedName("order_id") val orderId: Long,
)
