package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

/** One price row of a product; status 1 marks the active row. Amounts are in the order unit. */
data class ProductPriceDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("price") val price: Long? = null,
    @SerializedName("net_price") val netPrice: Long? = null,
    @SerializedName("total_price") val totalPrice: Long? = null,
    @SerializedName("discount_percent") val discountPercent: Int? = null,
    @SerializedName("stock") val stock: Int? = null,
    @SerializedName("max_allow_to_cart") val maxAllowToCart: Int? = null,
    @SerializedName("weight") val weight: String? = null,
)
