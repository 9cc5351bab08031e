/*
 * Gson maps an object holding id, name and category_id, each left null when its key is missing.
 */
package ir.ralrovio.app.gazekala.data.remote.dto.market

import com.google.gson.annotations.SerializedName

data class ProductGroupDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("category_id") val categoryId: Int? = null
)
