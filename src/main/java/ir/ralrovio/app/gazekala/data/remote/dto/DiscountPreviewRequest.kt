/*
 * Request body carrying a discount code for a preview.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DiscountPreviewRequest(
    @SerializedName("code") val code: String
)
