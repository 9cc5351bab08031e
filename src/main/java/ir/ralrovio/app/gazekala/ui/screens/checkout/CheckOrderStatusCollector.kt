/*
 * Collects a fresh order-status lookup and turns it into the next checkout step. On success it
 * stores the order, then hands off to the view model's paid or failed handlers, or shows a pending
 * result screen. On error it also shows the pending result and sends the message as a one-off
 * event.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.domain.model.PlacedOrder
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CheckOrderStatusCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Resource<PlacedOrder>> {
    override suspend fun emit(result: Resource<PlacedOrder>) {
        when (result) {
            Resource.Loading -> Unit
            is Resource.Success -> {
                val order = result.data
                viewModel._uiState.update {
                    it.copy(
                        isCheckingOrderStatus = false,
                        placedOrder = order
                    )
                }
                when {
                    // isPaid is checked first, so an order flagged both paid and cancelled is
                    // handled as paid.
                    order.isPaid -> viewModel.onPaid()
                    order.isCancelled -> viewModel.onPaymentFailed(
                        "مهلت پرداخت این سفارش به پایان رسیده است"
                    )
                    else -> viewModel._uiState.update {
                        it.copy(
                            step = CheckoutStep.RESULT,
                            resultVariant = ResultVariant.PENDING
                        )
                    }
                }
            }
            is Resource.Error -> {
                // A failed lookup leaves the payment outcome unknown, so the screen shows PENDING
                // rather than a failure result.
                viewModel._uiState.update {
                    it.copy(
                        isCheckingOrderStatus = false,
                        step = CheckoutStep.RESULT,
                        resultVariant = ResultVariant.PENDING
                    )
                }
                viewModel.sendEvent(CheckoutUiEvent.ShowMessage(result.message))
            }
        }
    }
}
