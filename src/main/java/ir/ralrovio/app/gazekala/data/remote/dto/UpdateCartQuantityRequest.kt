package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/** The new quantity of one cart line. */
data class UpdateCartQuantityRequest(
    @SerializedName("quantity") val quantity: Int
)
