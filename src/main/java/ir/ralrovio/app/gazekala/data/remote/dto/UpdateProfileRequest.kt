package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** The edit-profile form; UserRepository sends it as multipart parts, leaving null ones out. */
data class UpdateProfileRequest(
    @SerializedName("name") val name: String,
    @SerializedName("family") val family: String,
    @SerializedName("nationalcode") val nationalCode: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("state") val stateId: Int? = null,
    @SerializedName("city") val cityId: Int? = null,
    @SerializedName("sex") val sex: Int? = null,
    @SerializedName("birthday") val birthday: String? = null,
)
