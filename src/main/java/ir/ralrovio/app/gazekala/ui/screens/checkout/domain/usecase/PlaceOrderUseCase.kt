package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.CreateOrderRequest
import ir.ralrovio.app.gazekala.data.repository.OrderRepository
import ir.ralrovio.app.gazekala.domain.model.PlacedOrder
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Turns the checkout choices (address, shipment method, optional discount code) into an order.
 * A blank discount code is sent as none.
 */
class PlaceOrderUseCase @Inject constructor(
    private val orderRepository: OrderRepository,
) {
    /**
     * Non-blank codes are sent exactly as given, surrounding spaces included, so " A1 " stays " A1
     * ". The idempotencyKey reaches the repository unchanged.
     */
    operator fun invoke(
        addressId: Int,
        shipmentId: Int,
        discountCode: String?,
        idempotencyKey: String,
    ): Flow<Resource<PlacedOrder>> = orderRepository.createOrder(
        request = CreateOrderRequest(
            addressId = addressId,
            shipmentId = shipmentId,
            discountCode = if (discountCode.isNullOrBlank()) null else discountCode,
        ),
        idempotencyKey = idempotencyKey,
    )
}
