package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A shipping option for an address; cost is in the order unit. */
data class ShippingMethodDto(
    @SerializedName("shipment_id") val shipmentId: Int,
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("cost") val cost: Long = 0,
    @SerializedName("pay_on_delivery") val payOnDelivery: Boolean = false,
)
