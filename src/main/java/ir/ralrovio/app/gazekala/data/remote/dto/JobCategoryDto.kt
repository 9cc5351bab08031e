/*
 * Maps job category JSON onto nullable properties, so a missing key leaves its property null.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class JobCategoryDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("parent_id") val parentId: Int? = null,
    @SerializedName("title") val title: String? = null
)
