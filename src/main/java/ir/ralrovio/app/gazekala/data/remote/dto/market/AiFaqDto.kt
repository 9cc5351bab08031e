package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

/** A question and answer of the assistant's FAQ; title and text are the alternative keys. */
data class AiFaqDto(
    @SerializedName("question") val question: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("answer") val answer: String? = null,
    @SerializedName("text") val text: String? = null,
)
