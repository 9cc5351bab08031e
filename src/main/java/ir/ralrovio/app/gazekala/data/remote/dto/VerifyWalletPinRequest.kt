package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** A successful verify returns the pin_token that transfers and checkout payments send. */
data class VerifyWalletPinRequest(
    @SerializedName("pin") val pin: String
)
