/*
 * Reports job listing eligibility: canCreate, reason, trust level, and active versus maximum
 * listing counts, all nullable, so absent keys stay null.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class JobEligibilityDto(
    @SerializedName("can_create") val canCreate: Boolean? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("trust_level") val trustLevel: String? = null,
    @SerializedName("active_listings") val activeListings: Int? = null,
    @SerializedName("max_active_listings") val maxActiveListings: Int? = null
)
