package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

/** The product page: the product, its price rows, groups, purity criteria, attributes and similar products. */
data class SingleProductResponseDto(
    @SerializedName("product") val product: ProductDto? = null,
    @SerializedName("prices") val prices: List<ProductPriceDto>? = null,
    @SerializedName("groups") val groups: List<ProductGroupDto>? = null,
    @SerializedName("clean") val clean: List<ProductCleanDto>? = null,
    @SerializedName("attributes") val attributes: List<ProductAttributeDto>? = null,
    @SerializedName("similarities") val similarities: SimilarProductsDto? = null,
)
