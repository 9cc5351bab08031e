/*
 * Represents one operation decoded by Gson, with each SerializedName mapping a snake_case JSON key
 * to a camelCase property, and the participation key decoding into a nested
 * OperationParticipationDto within the same object tree.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so Kotlin emits a no-argument constructor and
 * any key missing from the JSON stays null; start_at and end_at are kept as raw strings, not
 * parsed dates.
 */
data class OperationDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("campaign_id") val campaignId: Long? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("mokeb_id") val mokebId: Long? = null,
    @SerializedName("participation_mode") val participationMode: String? = null,
    @SerializedName("confirmation_mode") val confirmationMode: String? = null,
    @SerializedName("metric_type") val metricType: String? = null,
    @SerializedName("target_count") val targetCount: Int? = null,
    @SerializedName("current_count") val currentCount: Int? = null,
    @SerializedName("max_per_submit") val maxPerSubmit: Int? = null,
    @SerializedName("reward_type") val rewardType: String? = null,
    @SerializedName("reward_amount") val rewardAmount: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("banner_url") val bannerUrl: String? = null,
    @SerializedName("start_at") val startAt: String? = null,
    @SerializedName("end_at") val endAt: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("participation") val participation: OperationParticipationDto? = null
)
