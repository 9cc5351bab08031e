package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Listing counts of a city keyed by role apiValue. */
data class JobStatsDto(
    @SerializedName("city_id") val cityId: Int? = null,
    @SerializedName("counts") val counts: Map<String, Int>? = null,
    @SerializedName("generated_at") val generatedAt: String? = null,
)
