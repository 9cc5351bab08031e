package ir.ralrovio.app.gazekala.ui.screens.wallet

/**
 * Wallet UI State
 * Represents the current state of the wallet screen
 */
sealed class WalletUiState {
    /**
     * A single shared instance, so every Loading state compares equal.
     */
    object Loading : WalletUiState()
    data class Success(val wallet: WalletUiModel) : WalletUiState()
    data class Error(val message: String) : WalletUiState()
}
