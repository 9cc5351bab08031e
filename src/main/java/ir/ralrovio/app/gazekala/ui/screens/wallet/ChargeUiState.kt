/*
 * Snapshot of the wallet charge screen; all fields default to idle or null, so ChargeUiState() is
 * the reset state.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

data class ChargeUiState(
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val paymentUrl: String? = null,
    val pollingPaymentId: Long? = null,
    val isCheckingStatus: Boolean = false,
    val chargeResult: ChargeResult? = null,
    val chargedAmount: Long? = null,
)
