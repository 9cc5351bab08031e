package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** The edited fields of an address (PATCH). */
data class UpdateAddressRequest(
    @SerializedName("transferee") val transferee: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("nationalcode") val nationalCode: String? = null,
    @SerializedName("city_id") val cityId: Int,
    @SerializedName("parish_id") val parishId: Int? = null,
    @SerializedName("address") val address: String,
    @SerializedName("postal_code") val postalCode: String? = null,
)
