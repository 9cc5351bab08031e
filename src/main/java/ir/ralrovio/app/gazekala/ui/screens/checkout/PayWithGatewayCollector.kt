package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.data.remote.dto.PayOrderDto
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PayWithGatewayCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Resource<PayOrderDto>> {
    override suspend fun emit(result: Resource<PayOrderDto>) {
        when (result) {
            Resource.Loading -> Unit
            is Resource.Success -> {
                val url = result.data.paymentUrl
                // A null or blank paymentUrl counts as no redirect. Both branches set
                // awaitingGatewayReturn, so the payment is treated as in flight either way.
                if (!url.isNullOrBlank()) {
                    viewModel._uiState.update {
                        it.copy(awaitingGatewayReturn = true, isSubmitting = false)
                    }
                    viewModel.sendEvent(CheckoutUiEvent.OpenPaymentUrl(url))
                } else {
                    // No redirect URL; fall back to checking the order status.
                    viewModel._uiState.update {
                        it.copy(isSubmitting = false, awaitingGatewayReturn = true)
                    }
                    // Without a URL, the status check decides between paid, failed and pending.
                    viewModel.checkOrderStatus()
                }
            }
            is Resource.Error -> viewModel.onPaymentFailed(result.message)
        }
    }
}
