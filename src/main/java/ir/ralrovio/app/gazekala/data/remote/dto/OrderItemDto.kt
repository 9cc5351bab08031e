/*
 * Describes one order line that Gson reads from JSON and nests in OrderDto's items list.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The identifiers and name are nullable, while quantity and prices default to zero.
 */
data class OrderItemDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("price_id") val priceId: Int? = null,
    @SerializedName("product_id") val productId: Long? = null,
    @SerializedName("product_name") val productName: String? = null,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("unit_price") val unitPrice: Long = 0,
    @SerializedName("line_total") val lineTotal: Long = 0,
)
