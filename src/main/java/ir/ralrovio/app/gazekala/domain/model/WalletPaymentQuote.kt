package ir.ralrovio.app.gazekala.domain.model

/**
 * پیش‌محاسبه سهم کیف صلوات.
 */
data class WalletPaymentQuote(
    val orderTotal: Long,
    val salavatApplied: Long,
    val salavatUnits: Long,
    val rialPayable: Long,
    val walletRialBalance: Long,
    val payableFromWallet: Boolean,
)
