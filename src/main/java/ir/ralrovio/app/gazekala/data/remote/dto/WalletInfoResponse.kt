/*
 * Holds the wallet summary that Gson builds from a JSON object, mapping each snake_case key onto a
 * camelCase property through @SerializedName.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The balances and daily remaining limits are Long, while the wallet id and the salavat usage
 * percentage are Int; a boolean flag missing from the JSON decodes as false.
 */
data class WalletInfoResponse(
    @SerializedName("wallet_id") val walletId: Int,
    @SerializedName("rial_balance") val rialBalance: Long,
    @SerializedName("salavat_balance") val salavatBalance: Long,
    @SerializedName("is_frozen") val isFrozen: Boolean,
    @SerializedName("has_pin") val hasPin: Boolean,
    @SerializedName("p2p_rial_enabled") val p2pRialEnabled: Boolean,
    @SerializedName("p2p_salavat_enabled") val p2pSalavatEnabled: Boolean,
    @SerializedName("max_salavat_usage_percent") val maxSalavatUsagePercent: Int,
    @SerializedName("daily_charge_limit_remaining") val dailyChargeLimitRemaining: Long,
    @SerializedName("daily_transfer_salavat_remaining") val dailyTransferSalavatRemaining: Long,
)
