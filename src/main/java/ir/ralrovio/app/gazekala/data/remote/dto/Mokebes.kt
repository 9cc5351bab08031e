package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A mokeb (a pilgrims' station) and the servants who run it. */
data class Mokebes(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city_id") val cityId: Int? = null,
    @SerializedName("owners") val owners: List<Owner>? = null,
)
