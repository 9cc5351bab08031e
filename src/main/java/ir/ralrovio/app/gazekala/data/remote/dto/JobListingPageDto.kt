package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A cursor page of listings; a null next_cursor ends paging. */
data class JobListingPageDto(
    @SerializedName("items") val items: List<JobListingDto>? = null,
    @SerializedName("next_cursor") val nextCursor: String? = null,
    @SerializedName("total_count") val totalCount: Int? = null,
)
