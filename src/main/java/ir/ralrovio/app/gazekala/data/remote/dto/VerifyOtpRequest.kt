/*
 * Request body pairing a mobile number with its login code.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class VerifyOtpRequest(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("code") val code: String
)
