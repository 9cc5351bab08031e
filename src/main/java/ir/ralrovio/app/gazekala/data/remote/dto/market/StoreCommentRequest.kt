package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

/** A new review of a product. */
data class StoreCommentRequest(
    @SerializedName("title") val title: String,
    @SerializedName("body") val body: String,
    @SerializedName("product_id") val productId: Int,
)
