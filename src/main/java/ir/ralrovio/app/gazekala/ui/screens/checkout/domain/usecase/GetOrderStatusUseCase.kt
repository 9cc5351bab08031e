/*
 * Loads one placed order by its ID through the order repository.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.OrderRepository
import ir.ralrovio.app.gazekala.domain.model.PlacedOrder
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Fetches an order's details and status by its ID.
 */
class GetOrderStatusUseCase @Inject constructor(
    private val orderRepository: OrderRepository,
) {
    /**
     * The order ID is a Long, while the address and shipment IDs in these use cases are Ints. The
     * flow is returned unchanged.
     */
    operator fun invoke(orderId: Long): Flow<Resource<PlacedOrder>> =
        orderRepository.getOrder(orderId)
}
