/*
 * Collects the wallet payment quote for the placed order and records it, or the error message, in
 * the UI state. The request comes from loadWalletQuote, which ContinueToPaymentCollector calls
 * with the order id. Loading emissions leave the state untouched.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.domain.model.WalletPaymentQuote
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadWalletQuoteCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Resource<WalletPaymentQuote>> {
    override suspend fun emit(result: Resource<WalletPaymentQuote>) {
        when (result) {
            Resource.Loading -> Unit
            is Resource.Success -> viewModel._uiState.update {
                // Success clears any earlier walletQuoteError. Failure keeps the previous walletQuote
                // in state next to the new error.
                it.copy(
                    isWalletQuoteLoading = false,
                    walletQuote = result.data,
                    walletQuoteError = null
                )
            }
            is Resource.Error -> viewModel._uiState.update {
                it.copy(
                    isWalletQuoteLoading = false,
                    walletQuoteError = result.message
                )
            }
        }
    }
}
