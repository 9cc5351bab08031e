/*
 * Gson request body adding a quantity of one price id to cart.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AddCartItemRequest(
    @SerializedName("price_id") val priceId: Int,
    @SerializedName("quantity") val quantity: Int
)
