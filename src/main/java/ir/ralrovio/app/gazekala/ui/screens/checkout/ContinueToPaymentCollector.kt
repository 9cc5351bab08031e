/*
 * Collects the order-placement result that moves checkout from the order details to the payment
 * step. On success it stores the placed order, switches to PAYMENT, and then starts the
 * reservation countdown and the wallet requests. Errors only clear the submitting flag and go to
 * the view model's shared error handling.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.domain.model.PlacedOrder
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ContinueToPaymentCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Resource<PlacedOrder>> {
    override suspend fun emit(result: Resource<PlacedOrder>) {
        when (result) {
            Resource.Loading -> Unit
            is Resource.Success -> {
                val order = result.data
                viewModel._uiState.update {
                    it.copy(
                        isSubmitting = false,
                        step = CheckoutStep.PAYMENT,
                        placedOrder = order
                    )
                }
                // These three calls run after the state update, so the payment step is already
                // showing with placedOrder set while the countdown and wallet data load.
                viewModel.startReservationCountdown(order.reservedUntil)
                viewModel.loadWalletQuote(order.orderId)
                viewModel.loadWallet()
            }
            is Resource.Error -> {
                viewModel._uiState.update { it.copy(isSubmitting = false) }
                // The step is left unchanged, so the user stays on the current screen.
                viewModel.handleErrorGlobal(result)
            }
        }
    }
}
