package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

/** One purity criterion of a product; percent comes as text. */
data class ProductCleanDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("percent") val percent: String? = null,
)
