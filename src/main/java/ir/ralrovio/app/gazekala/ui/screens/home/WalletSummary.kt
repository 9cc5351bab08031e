package ir.ralrovio.app.gazekala.ui.screens.home

/**
 * Balances shown on the home screen's wallet card: rial and salavat.
 */
data class WalletSummary(
    val rialBalance: Long,
    val salavatBalance: Long,
)
