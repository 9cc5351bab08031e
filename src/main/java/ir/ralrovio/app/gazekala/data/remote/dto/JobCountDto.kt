/*
 * Wraps a single job count from JSON; the count is null when its key is absent.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class JobCountDto(
    @SerializedName("count") val count: Int? = null
)
