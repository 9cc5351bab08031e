package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName
import ir.ralrovio.app.gazekala.data.remote.dto.Owner

/** A product review; suggested is the star rating, date or created_at its time. */
data class CommentDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("user") val user: Owner? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("suggested") val suggested: Int? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
