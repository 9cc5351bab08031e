/*
 * Sends the mobile number as the only mobile key of a request to resend an OTP.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ResendOtpRequest(
    @SerializedName("mobile") val mobile: String
)
