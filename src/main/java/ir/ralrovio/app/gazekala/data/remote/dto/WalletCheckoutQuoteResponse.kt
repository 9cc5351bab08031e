/*
 * Gson-mapped wallet checkout quote with the order amount, salavat units and their rial value, the
 * remaining rial portion, a sufficiency flag and the wallet balance.
 */
package ir.ralrovio.app.gazekala.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Four fields also accept an alternate key, e.g. order_total for orderAmountRial; every field has
 * a default, so missing keys leave 0 or false.
 */
data class WalletCheckoutQuoteResponse(
    @SerializedName("order_id") val orderId: Long = 0L,
    @SerializedName(value = "order_amount_rial", alternate = ["order_total"])
    val orderAmountRial: Long = 0L,
    @SerializedName("salavat_units") val salavatUnits: Long = 0L,
    @SerializedName(value = "salavat_rial", alternate = ["salavat_applied"])
    val salavatRial: Long = 0L,
    @SerializedName(value = "rial_portion", alternate = ["rial_payable"])
    val rialPortion: Long = 0L,
    @SerializedName(value = "sufficient", alternate = ["payable_from_wallet"])
    val sufficient: Boolean = false,
    @SerializedName("wallet_rial_balance") val walletRialBalance: Long = 0L,
)
