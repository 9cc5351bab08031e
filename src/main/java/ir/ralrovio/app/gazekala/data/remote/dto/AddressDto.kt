/*
 * Gson model of one address record, mapping snake_case JSON keys such as city_id and lat_long onto
 * Kotlin properties.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only id has no default; other fields are nullable or default to false, and the JSON key default
 * maps to isDefault.
 */
data class AddressDto(
    @SerializedName("id") val id: Int,
    @SerializedName("transferee") val transferee: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("nationalcode") val nationalCode: String? = null,
    @SerializedName("city_id") val cityId: Int? = null,
    @SerializedName("city_name") val cityName: String? = null,
    @SerializedName("parish_id") val parishId: Int? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("postal_code") val postalCode: String? = null,
    @SerializedName("lat_long") val latLong: String? = null,
    @SerializedName("default") val isDefault: Boolean = false,
)
