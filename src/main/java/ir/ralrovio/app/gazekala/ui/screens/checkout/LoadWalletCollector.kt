/*
 * Collects the wallet information for the payment step and records either the wallet data or the
 * error message in the UI state. Loading emissions leave the state as it is.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.data.remote.dto.WalletInfoResponse
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadWalletCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Resource<WalletInfoResponse>> {
    override suspend fun emit(result: Resource<WalletInfoResponse>) {
        when (result) {
            Resource.Loading -> Unit
            is Resource.Success -> viewModel._uiState.update {
                it.copy(
                    isWalletLoading = false,
                    wallet = result.data
                )
            }
            is Resource.Error -> viewModel._uiState.update {
                it.copy(
                    isWalletLoading = false,
                    walletError = result.message
                )
            }
        }
    }
}
