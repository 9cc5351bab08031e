/*
 * Collects the user's addresses, picks which one to select, and chains into loading shipping
 * methods for it. When there is nothing to select, or the load fails, the initial checkout load is
 * ended through finishInitialLoad.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.domain.model.UserAddress
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadAddressesCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<Resource<List<UserAddress>>> {
    override suspend fun emit(result: Resource<List<UserAddress>>) {
        when (result) {
            Resource.Loading -> Unit
            is Resource.Success -> {
                val addresses = result.data
                val currentId = viewModel._uiState.value.selectedAddressId
                // The current selection is kept only if it is still in the list, then the default
                // address, then the first. For example, with current id 7 and addresses 3
                // (default) and 5, the result is 3. With an empty list it is null.
                val toSelect = currentId?.takeIf { id -> addresses.any { it.id == id } }
                    ?: addresses.firstOrNull { it.isDefault }?.id
                    ?: addresses.firstOrNull()?.id
                viewModel._uiState.update {
                    it.copy(
                        isAddressLoading = false,
                        addresses = addresses,
                        selectedAddressId = toSelect
                    )
                }
                // Shipping methods depend on an address, so they are requested only once one is
                // selected. Otherwise the initial load ends here.
                if (toSelect != null) viewModel.loadShippingMethods(toSelect)
                else viewModel.finishInitialLoad()
            }
            is Resource.Error -> {
                // The address list and selection already in state are kept, and only the error is
                // recorded.
                viewModel._uiState.update {
                    it.copy(
                        isAddressLoading = false,
                        addressError = result.message
                    )
                }
                viewModel.finishInitialLoad()
            }
        }
    }
}
