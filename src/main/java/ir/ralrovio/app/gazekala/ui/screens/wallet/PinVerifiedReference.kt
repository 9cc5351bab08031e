/*
 * Passes the entered PIN string to SendMoneyViewModel.onPinVerified as a (String) -> Unit, without
 * checking or changing it.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

private class PinVerifiedReference(
    private val viewModel: SendMoneyViewModel
) : (String) -> Unit {
    override fun invoke(pin: String) {
        viewModel.onPinVerified(pin)
    }
}
