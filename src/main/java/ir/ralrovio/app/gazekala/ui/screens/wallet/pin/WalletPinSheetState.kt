/*
 * Immutable snapshot of the PIN sheet; by default it is in CHECKING mode, idle, with no error.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

data class WalletPinSheetState(
    val mode: WalletPinMode = WalletPinMode.CHECKING,
    val isLoading: Boolean = false,
    val error: String? = null,
    val codeSent: Boolean = false,
)
