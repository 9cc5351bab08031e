/*
 * Holds one order's summary read from JSON, mapping snake_case keys onto camelCase properties
 * through SerializedName. Amounts are Long values that default to zero. Status and time fields
 * stay as nullable strings that are not parsed.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only id has no default, so code that builds this by hand must supply it.
 */
data class OrderSummaryDto(
    @SerializedName("id") val id: Long,
    @SerializedName("uniqid") val uniqid: String? = null,
    @SerializedName("amount") val amount: Long = 0,
    @SerializedName("remaining_order_price") val remainingOrderPrice: Long = 0,
    @SerializedName("status_payment") val statusPayment: String? = null,
    @SerializedName("reserved_until") val reservedUntil: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("quantity_item") val quantityItem: Int = 0,
    @SerializedName("delivery_status") val deliveryStatus: String? = null,
    @SerializedName("delivery_status_changed_at") val deliveryStatusChangedAt: String? = null,
    @SerializedName("delivery_eta") val deliveryEta: String? = null,
)
