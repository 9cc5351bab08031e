/*
 * Maps job city JSON onto nullable properties, so absent keys, listing_count included, stay null.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class JobCityDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("listing_count") val listingCount: Int? = null
)
