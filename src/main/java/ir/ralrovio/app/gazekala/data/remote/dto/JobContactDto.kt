/*
 * Carries job contact JSON; every field is nullable, so callers must handle an absent phone, Eitaa
 * id, method or remaining count.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class JobContactDto(
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("eitaa_id") val eitaaId: String? = null,
    @SerializedName("preferred_method") val preferredMethod: String? = null,
    @SerializedName("remaining_today") val remainingToday: Int? = null
)
