/*
 * Decodes a one-field reply that tells whether the wallet has a PIN set.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletPinStatusResponse(
    @SerializedName("has_pin") val hasPin: Boolean,
)
