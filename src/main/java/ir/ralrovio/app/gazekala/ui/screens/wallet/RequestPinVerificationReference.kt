/*
 * Wraps SendMoneyViewModel.requestPinVerification so that it can be passed wherever a () -> Unit
 * callback is expected.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

private class RequestPinVerificationReference(
    private val viewModel: SendMoneyViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.requestPinVerification()
    }
}
