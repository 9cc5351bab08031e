/*
 * Carries an owner's name and family as required strings under JSON keys of the same names.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class Owner(

    @SerializedName("name")
    val name: String,

    @SerializedName("family")
    val family: String

)
