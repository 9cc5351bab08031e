/*
 * Maps a parish from JSON, where id and name are required and city_id and status may be null.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ParishResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("city_id") val cityId: Int?,
    @SerializedName("name") val name: String,
    @SerializedName("status") val status: Int?
)
