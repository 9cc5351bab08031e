/*
 * Collects the shipping methods for the selected address and picks which one to select. A
 * selection then triggers a quote refresh. With no method, or on error, the initial load is ended
 * through finishInitialLoad. The flow is the second step after LoadAddressesCollector in the
 * initial load.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.domain.model.ShippingMethod
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadShippingMethodsCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Resource<List<ShippingMethod>>> {
    override suspend fun emit(result: Resource<List<ShippingMethod>>) {
        when (result) {
            Resource.Loading -> Unit
            is Resource.Success -> {
                val methods = result.data
                val currentId = viewModel._uiState.value.selectedShipmentId
                // The current shipment is kept only if it is still offered, otherwise the first
                // method is chosen. For example, with current id 4 and methods 2 and 9, the result
                // is 2. With no methods it is null.
                val toSelect = currentId?.takeIf { id -> methods.any { it.shipmentId == id } }
                    ?: methods.firstOrNull()?.shipmentId
                viewModel._uiState.update {
                    it.copy(
                        isShippingLoading = false,
                        shippingMethods = methods,
                        selectedShipmentId = toSelect
                    )
                }
                // A quote needs a chosen shipment, so refreshQuote runs only when one exists.
                // Otherwise the initial load ends here without a quote.
                if (toSelect != null) viewModel.refreshQuote()
                else viewModel.finishInitialLoad()
            }
            is Resource.Error -> {
                // A shipping failure sets shippingError, not addressError, and still ends the
                // initial load.
                viewModel._uiState.update {
                    it.copy(
                        isShippingLoading = false,
                        shippingError = result.message
                    )
                }
                viewModel.finishInitialLoad()
            }
        }
    }
}
