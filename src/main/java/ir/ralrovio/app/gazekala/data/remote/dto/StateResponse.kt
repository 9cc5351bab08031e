package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A province, with how many mokebs it holds. */
data class StateResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("mokeb_count") val mokebCount: Int = 0,
)
