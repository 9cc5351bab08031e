package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

/** The page of similar products inside a single-product reply. */
data class SimilarProductsDto(
    @SerializedName("data") val data: List<ProductDto>? = null,
)
