package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A verified login: the bearer token and the user's profile. */
data class VerifyOtpResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("user") val user: UserProfileResponse? = null
)
