package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** آیتم شهر */
data class CityResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("state_id") val stateId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("status") val status: Int,
    @SerializedName("state_name") val stateName: String?,
    @SerializedName("mokeb_count") val mokebCount: Int = 0,
)
