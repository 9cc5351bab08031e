/*
 * Requests the order price quote for an address, a shipment and an optional discount code from the
 * checkout repository.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.CheckoutRepository
import ir.ralrovio.app.gazekala.domain.model.OrderPriceQuote
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Quotes the backend's cart for the chosen address + shipment.
 */
class GetOrderQuoteUseCase @Inject constructor(
    private val checkoutRepository: CheckoutRepository,
) {
    /**
     * The discount code is forwarded as given, unlike PlaceOrderUseCase, which turns a blank code
     * into null.
     */
    operator fun invoke(
        addressId: Int,
        shipmentId: Int,
        discountCode: String?,
    ): Flow<Resource<OrderPriceQuote>> =
        checkoutRepository.getQuote(addressId, shipmentId, discountCode)
}
