/*
 * Wraps a list of wallet transactions with its pagination meta; message defaults to null only when
 * Kotlin code builds it.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WalletTransactionsEnvelope(
    @SerializedName("data") val data: List<WalletTransactionResponse>,
    @SerializedName("meta") val meta: WalletPaginationMeta,
    @SerializedName("message") val message: String? = null
)
