/*
 * Holds one order as Gson reads it from JSON, with each property bound to its snake_case key
 * through SerializedName. It carries the money amounts, the payment and delivery state, and the
 * nested item lines.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Amounts are whole Long numbers, while timestamps and statuses stay as raw strings. The items
 * list is nullable, so callers must handle null separately from an empty list.
 */
data class OrderDto(
    @SerializedName("id") val id: Long,
    @SerializedName("uniqid") val uniqid: String? = null,
    @SerializedName("amount_gross_order") val amountGrossOrder: Long = 0,
    @SerializedName("amazing") val amazing: Long = 0,
    @SerializedName("discount") val discount: Long = 0,
    @SerializedName("shipping") val shipping: Long = 0,
    @SerializedName("amount") val amount: Long = 0,
    @SerializedName("remaining_order_price") val remainingOrderPrice: Long = 0,
    @SerializedName("quantity_item") val quantityItem: Int = 0,
    @SerializedName("status_payment") val statusPayment: String? = null,
    @SerializedName("reserved_until") val reservedUntil: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("delivery_status") val deliveryStatus: String? = null,
    @SerializedName("delivery_status_changed_at") val deliveryStatusChangedAt: String? = null,
    @SerializedName("delivery_eta") val deliveryEta: String? = null,
    @SerializedName("items") val items: List<OrderItemDto>? = null,
)
