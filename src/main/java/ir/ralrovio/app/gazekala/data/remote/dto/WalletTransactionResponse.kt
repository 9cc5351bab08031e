/*
 * Holds one wallet transaction as Gson reads it from JSON, each property bound to its snake_case
 * key through @SerializedName.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Amount is a whole Long, and type, status, direction and createdAt stay raw Strings;
 * balanceAfter, referenceId, counterparty and description are nullable.
 */
data class WalletTransactionResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String,
    @SerializedName("status") val status: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("direction") val direction: String,
    @SerializedName("amount") val amount: Long,
    @SerializedName("balance_after") val balanceAfter: Long?,
    @SerializedName("reference_id") val referenceId: String?,
    @SerializedName("counterparty") val counterparty: CounterpartyResponse?,
    @SerializedName("description") val description: String?,
    @SerializedName("created_at") val createdAt: String
)
