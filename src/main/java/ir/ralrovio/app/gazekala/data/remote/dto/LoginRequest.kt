package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Asks for a login code sent to this mobile number. */
data class LoginRequest(
    @SerializedName("mobile") val mobile: String
)
