package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

/** A page of reviews (pages start at 1). */
data class CommentResponseDto(
    @SerializedName("data") val data: List<CommentDto>? = null,
    @SerializedName("last_page") val lastPage: Int? = null,
)
