package ir.ralrovio.app.gazekala.ui.screens.wallet

/**
 * Wallet UI Model
 * Display wallet data for UI
 */
data class WalletUiModel(
        val rialBalance: Long,
        val salavatBalance: Long,
        val isRialWalletVerified: Boolean = true,
        val salavatExpiryInfo: String? = null,
        val recentTransactions: List<TransactionUiModel>,
        val hasMoreTransactions: Boolean = false,
        val dailyChargeLimit: Long? = null,
        val dailyChargedAmount: Long? = null,
        val maxSalavatUsagePercent: Int = 30,
        val isActive: Boolean = true,
        val isLoading: Boolean = false
)
