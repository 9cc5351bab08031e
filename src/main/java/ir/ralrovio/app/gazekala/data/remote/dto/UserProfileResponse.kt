package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile. sex is 0 for male and 1 for female; birthday reads "YYYY-MM-DD" in
 * the Jalali calendar.
 */
data class UserProfileResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("family") val family: String?,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("nationalcode") val nationalCode: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("state_id") val stateId: Int? = null,
    @SerializedName("city_id") val cityId: Int? = null,
    @SerializedName("sex") val sex: Int? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("mokebes") val mokebes: List<Mokebes>? = null,
)
