package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * بدنه ساخت سفارش
 */
data class CreateOrderRequest(
    @SerializedName("address_id") val addressId: Int,
    @SerializedName("shipment_id") val shipmentId: Int,
    @SerializedName("discount_code") val discountCode: String? = null,
)
