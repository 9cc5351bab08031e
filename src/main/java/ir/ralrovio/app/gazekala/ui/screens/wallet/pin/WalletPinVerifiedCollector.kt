package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import kotlinx.coroutines.flow.FlowCollector

/** هر مقدار دریافتی را به [onVerified] می‌دهد. */
internal class WalletPinVerifiedCollector(
    private val onVerified: (String) -> Unit,
) : FlowCollector<String> {
    /**
     * Forwards every value, repeats included, before emit returns.
     */
    override suspend fun emit(value: String) {
        onVerified(value)
    }
}
