package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** The reply to a code request; the app reads only whether it succeeded. */
data class LoginResponse(
    @SerializedName("message") val message: String? = null
)
