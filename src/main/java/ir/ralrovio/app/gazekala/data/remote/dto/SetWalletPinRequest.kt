/*
 * Request body carrying the wallet PIN to set.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SetWalletPinRequest(
    @SerializedName("pin") val pin: String
)
