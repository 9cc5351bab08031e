package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A cursor page of notifications; a null next_cursor ends the list. */
data class NotificationPageDto(
    @SerializedName("items") val items: List<NotificationDto>? = null,
    @SerializedName("next_cursor") val nextCursor: String? = null,
)
