/*
 * Carries a discount preview from JSON; absent keys leave the id and code null, and percent and
 * discount zero.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DiscountPreviewDto(
    @SerializedName("discount_id") val discountId: Int? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("percent") val percent: Int = 0,
    @SerializedName("discount") val discount: Long = 0
)
