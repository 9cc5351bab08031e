package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

/** Search hits by type; only products are asked for. */
data class SearchResultDto(
    @SerializedName("products") val products: List<ProductDto>? = null,
)
