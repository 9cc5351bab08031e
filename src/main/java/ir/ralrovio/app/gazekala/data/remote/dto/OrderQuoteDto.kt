package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Line pricing and order totals. */
data class OrderQuoteDto(
    @SerializedName("lines") val lines: List<CartLineDto>? = null,
    @SerializedName("subtotal") val subtotal: Long = 0,
    @SerializedName("amazing") val amazing: Long = 0,
    @SerializedName("discount") val discount: Long = 0,
    @SerializedName("discount_id") val discountId: Int? = null,
    @SerializedName("shipping") val shipping: Long = 0,
    @SerializedName("payable") val payable: Long = 0,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("weight") val weight: Long = 0,
    @SerializedName("address_id") val addressId: Int? = null,
    @SerializedName("shipment_id") val shipmentId: Int? = null,
)
