/*
 * Collects the result of applying a discount code and stores the outcome in the checkout view
 * model's UI state. Loading emissions change nothing. Success stores the applied discount and then
 * asks the view model to refresh the quote.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.domain.model.AppliedDiscount
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ApplyDiscountCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Resource<AppliedDiscount>> {
    override suspend fun emit(result: Resource<AppliedDiscount>) {
        when (result) {
            Resource.Loading -> Unit
            is Resource.Success -> {
                viewModel._uiState.update { it.copy(isDiscountLoading = false, appliedDiscount = result.data) }
                // The quote refresh is started only after the new discount has been written into
                // the state.
                viewModel.refreshQuote()
            }
            is Resource.Error -> viewModel._uiState.update {
                it.copy(
                    appliedDiscount = null,
                    isDiscountLoading = false,
                    discountError = result.message
                )
            }
        }
    }
}
