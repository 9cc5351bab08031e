package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

/** One attribute row; the server sends one row per value. */
data class ProductAttributeDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
)
