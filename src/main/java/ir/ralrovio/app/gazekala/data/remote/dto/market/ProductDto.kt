/*
 * Gson fills this from a product JSON object by the SerializedName keys; only id is non-null, so
 * any other key that is missing leaves its field null. Alternatives nest as further ProductDto
 * objects, and two computed properties derive values on each read.
 */
package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

data class ProductDto(
    @SerializedName("id") val id: Int,
    @SerializedName("fa_name") val faName: String? = null,
    @SerializedName("en_name") val enName: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("important") val important: String? = null,
    @SerializedName("weight") val weight: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("brand_id") val brandId: Int? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("view") val view: Int? = null,
    @SerializedName("like") val like: Int? = null,
    @SerializedName("sale") val sale: Int? = null,
    @SerializedName("clean_product") val cleanProduct: Int? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("barcode") val barcode: String? = null,
    @SerializedName("price_id") val priceId: Int? = null,
    @SerializedName("price") val price: Long? = null,
    @SerializedName("old_price") val oldPrice: Long? = null,
    @SerializedName("discount_percent") val discountPercent: Int? = null,
    @SerializedName("in_stock") val inStock: Boolean? = null,
    @SerializedName("purity_percent") val purityPercent: Int? = null,
    @SerializedName("clean_alternatives") val cleanAlternatives: List<ProductDto>? = null
) {
    /**
     * True whenever in_stock was sent, even as false, so it reports the key's presence rather than
     * stock.
     */
    val hasListExtras: Boolean
        get() = inStock != null

    /**
     * purity_percent wins when present; otherwise clean_product counts only within 1..100, so 80
     * gives 80 while 0 or 150 gives null.
     */
    val resolvedPurityPercent: Int?
        get() = purityPercent ?: cleanProduct?.takeIf { it in 1..100 }
}
