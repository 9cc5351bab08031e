/*
 * Exposes SendMoneyViewModel.dismissPinSheet as a no-argument callback that calls it once per
 * invocation.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

private class DismissPinSheetReference(
    private val viewModel: SendMoneyViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissPinSheet()
    }
}
