/*
 * Holds a named job event with a timestamp and string-to-string props; no field has a default, so
 * all three are required.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class JobEventDto(
    @SerializedName("name") val name: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("props") val props: Map<String, String>
)
