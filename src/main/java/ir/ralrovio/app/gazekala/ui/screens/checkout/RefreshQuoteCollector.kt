/*
 * Applies each price quote result to the view model's shared UI state. A success stores the quote
 * and an error stores its message. Both clear the quote loading flag and then call
 * finishInitialLoad. Loading emissions change nothing.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.domain.model.OrderPriceQuote
import ir.ralrovio.app.gazekala.domain.utils.Resource

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RefreshQuoteCollector(private val viewModel: CheckoutViewModel) : FlowCollector<Resource<OrderPriceQuote>> {
    override suspend fun emit(value: Resource<OrderPriceQuote>) {
        when (value) {
            Resource.Loading -> Unit
            is Resource.Success -> {
                viewModel._uiState.update {
                    it.copy(quote = value.data, isQuoteLoading = false)
                }
                viewModel.finishInitialLoad()
            }
            is Resource.Error -> {
                // An empty cart leaves nothing to check out, so the user is sent back.
                if (value.serverCode == "CART_EMPTY") {
                    viewModel.sendEvent(CheckoutUiEvent.ShowMessage("سبد خرید شما خالی است"))
                    viewModel.sendEvent(CheckoutUiEvent.NavigateBack)
                }
                // This state update still runs for CART_EMPTY, so quoteError is set even when the
                // screen navigates back; the previous quote is kept.
                viewModel._uiState.update {
                    it.copy(isQuoteLoading = false, quoteError = value.message)
                }
                viewModel.finishInitialLoad()
            }
        }
    }
}
