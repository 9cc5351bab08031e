package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * A job listing on the wire. Every key may be absent; dates are ISO-8601 text. The mapper drops a
 * listing without id, known role or known status.
 */
data class JobListingDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("category") val category: JobCategoryDto? = null,
    @SerializedName("owner") val owner: JobOwnerDto? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("skills") val skills: List<String>? = null,
    @SerializedName("cooperation_type") val cooperationType: String? = null,
    @SerializedName("experience_level") val experienceLevel: String? = null,
    @SerializedName("salary") val salary: JobSalaryDto? = null,
    @SerializedName("city_id") val cityId: Int? = null,
    @SerializedName("city_name") val cityName: String? = null,
    @SerializedName("district_id") val districtId: Int? = null,
    @SerializedName("district_name") val districtName: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("bumped_at") val bumpedAt: String? = null,
    @SerializedName("published_at") val publishedAt: String? = null,
    @SerializedName("view_count") val viewCount: Int? = null,
    @SerializedName("contact_count") val contactCount: Int? = null,
    @SerializedName("rejection_reason") val rejectionReason: String? = null,
    @SerializedName("has_contact") val hasContact: Boolean? = null,
    @SerializedName("is_owned_by_current_user") val isOwnedByCurrentUser: Boolean? = null,
    @SerializedName("contact_settings") val contactSettings: JobContactSettingsDto? = null,
)
