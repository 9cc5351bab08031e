/*
 * Sends the code together with new_pin, both required strings, to reset a wallet PIN.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ResetWalletPinRequest(
    @SerializedName("code") val code: String,
    @SerializedName("new_pin") val newPin: String
)
