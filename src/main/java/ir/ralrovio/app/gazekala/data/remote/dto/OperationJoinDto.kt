/*
 * Carries the participation_id and contributed_value keys of a JSON response as nullable values,
 * which stay null when absent.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class OperationJoinDto(
    @SerializedName("participation_id") val participationId: Long? = null,
    @SerializedName("contributed_value") val contributedValue: Int? = null
)
