package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

/** حالت‌های شیت PIN کیف پول. */
enum class WalletPinMode {
    /**
     * Default in WalletPinSheetState, so a new sheet starts here.
     */
    CHECKING,
    SET,
    VERIFY,
    RESET_REQUEST,
    RESET_CODE,
}
