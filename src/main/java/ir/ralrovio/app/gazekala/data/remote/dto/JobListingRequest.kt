package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A new or edited listing (create and update send the same shape). */
data class JobListingRequest(
    @SerializedName("role") val role: String,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("title") val title: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("description") val description: String,
    @SerializedName("skills") val skills: List<String>,
    @SerializedName("cooperation_type") val cooperationType: String?,
    @SerializedName("experience_level") val experienceLevel: String?,
    @SerializedName("salary") val salary: JobSalaryDto?,
    @SerializedName("city_id") val cityId: Int,
    @SerializedName("district_name") val districtName: String?,
    @SerializedName("share_phone") val sharePhone: Boolean,
    @SerializedName("eitaa_id") val eitaaId: String?,
)
