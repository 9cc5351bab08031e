/*
 * Gson model of one cart line, where cartId is its only property that is neither nullable nor
 * defaulted.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The amounts unitPrice, lineDiscount and lineTotal are Long and default to zero, while
 * maxAllowToCart and available are nullable.
 */
data class CartLineDto(
    @SerializedName("cart_id") val cartId: Int,
    @SerializedName("price_id") val priceId: Int?,
    @SerializedName("product_id") val productId: Long?,
    @SerializedName("product_name") val productName: String?,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("unit_price") val unitPrice: Long = 0L,
    @SerializedName("line_discount") val lineDiscount: Long = 0L,
    @SerializedName("line_total") val lineTotal: Long = 0L,
    @SerializedName("max_allow_to_cart") val maxAllowToCart: Int? = null,
    @SerializedName("available") val available: Int? = null,
)
