/*
 * Maps one ongoing-activity JSON object into a flat value through Gson's SerializedName keys;
 * every property is nullable and defaults to null, so a key missing from the response leaves that
 * property null.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Delivery fields and participation fields share one shape, and the times deliveryEta and endsAt
 * stay raw strings.
 */
data class OngoingActivityDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("uniqid") val uniqid: String? = null,
    @SerializedName("delivery_status") val deliveryStatus: String? = null,
    @SerializedName("quantity_item") val quantityItem: Int? = null,
    @SerializedName("delivery_eta") val deliveryEta: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("participation_status") val participationStatus: String? = null,
    @SerializedName("progress_percent") val progressPercent: Int? = null,
    @SerializedName("reward_amount") val rewardAmount: Int? = null,
    @SerializedName("ends_at") val endsAt: String? = null
)
