/*
 * Gson-mapped counterparty details holding a user id, a name and an avatar URL.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle any of these keys being null or absent.
 */
data class CounterpartyResponse(
    @SerializedName("user_id") val userId: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
)
