/*
 * Maps job contact settings JSON; sharePhone is a nullable Boolean, so an absent value differs
 * from false.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class JobContactSettingsDto(
    @SerializedName("share_phone") val sharePhone: Boolean? = null,
    @SerializedName("eitaa_id") val eitaaId: String? = null
)
