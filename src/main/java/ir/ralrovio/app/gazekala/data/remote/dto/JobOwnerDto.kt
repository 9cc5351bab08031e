package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** The publisher of a listing; member_since is ISO-8601 text. */
data class JobOwnerDto(
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("trust_level") val trustLevel: String? = null,
    @SerializedName("member_since") val memberSince: String? = null,
    @SerializedName("active_listings_count") val activeListingsCount: Int? = null,
)
