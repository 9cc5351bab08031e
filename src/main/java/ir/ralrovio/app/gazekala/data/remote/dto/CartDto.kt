/*
 * Gson cart model with a nullable line list plus a Long subtotal and an Int quantity, each
 * defaulting to zero.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CartDto(
    @SerializedName("lines") val lines: List<CartLineDto>? = null,
    @SerializedName("subtotal") val subtotal: Long = 0L,
    @SerializedName("quantity") val quantity: Int = 0,
)
