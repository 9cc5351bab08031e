/*
 * Gson maps a cart id and its quantity to the cart_id and quantity JSON keys.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CartLineQuantityDto(
    @SerializedName("cart_id") val cartId: Int,
    @SerializedName("quantity") val quantity: Int,
)
