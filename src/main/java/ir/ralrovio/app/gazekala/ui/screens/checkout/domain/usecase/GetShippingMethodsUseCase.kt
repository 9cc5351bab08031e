/*
 * Fetches the shipping options available for one address from the checkout repository.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.CheckoutRepository
import ir.ralrovio.app.gazekala.domain.model.ShippingMethod
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Loads the shipment options for a destination address.
 */
class GetShippingMethodsUseCase @Inject constructor(
    private val checkoutRepository: CheckoutRepository,
) {
    /**
     * Returns the repository flow unchanged; an empty list is not treated as a special case in
     * this layer.
     */
    operator fun invoke(addressId: Int): Flow<Resource<List<ShippingMethod>>> =
        checkoutRepository.getShippingMethods(addressId)
}
