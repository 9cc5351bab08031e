/*
 * Unread notification count, absent when the server omits it.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UnreadCountDto(
    @SerializedName("count") val count: Int? = null
)
