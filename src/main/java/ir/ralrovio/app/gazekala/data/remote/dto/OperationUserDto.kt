/*
 * Gson maps a user's id, name and family into this class, and any key missing from the JSON leaves
 * its field null.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class OperationUserDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("family") val family: String? = null,
)
