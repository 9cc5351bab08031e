/*
 * Passes the WalletReceiverResponse chosen by the user to SendMoneyViewModel.onReceiverSelected,
 * so the view model receives the whole receiver object.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import ir.ralrovio.app.gazekala.data.remote.dto.WalletReceiverResponse

private class ReceiverSelectedReference(
    private val viewModel: SendMoneyViewModel
) : (WalletReceiverResponse) -> Unit {
    override fun invoke(receiver: WalletReceiverResponse) {
        viewModel.onReceiverSelected(receiver)
    }
}
