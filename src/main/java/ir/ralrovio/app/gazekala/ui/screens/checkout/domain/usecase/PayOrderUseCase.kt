/*
 * Starts payment for an existing order through the order repository and builds the request body
 * from the chosen source. Both paths send an idempotency key, and only the wallet path sends a PIN
 * token.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.PayOrderDto
import ir.ralrovio.app.gazekala.data.remote.dto.PayOrderRequest
import ir.ralrovio.app.gazekala.data.repository.OrderRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Settles an order from one source: the wallet, or a gateway.
 */
class PayOrderUseCase @Inject constructor(
    private val orderRepository: OrderRepository,
) {
    /**
     * A wallet payment carries the PIN token and leaves the gateway unset in the request.
     */
    fun withWallet(
        orderId: Long,
        pinToken: String,
        useSalavat: Boolean,
        idempotencyKey: String,
    ): Flow<Resource<PayOrderDto>> = orderRepository.payOrder(
        orderId = orderId,
        request = PayOrderRequest(source = SOURCE_WALLET, useSalavat = useSalavat),
        pinToken = pinToken,
        idempotencyKey = idempotencyKey,
    )

    /**
     * A gateway payment names the gateway in the request body and sends a null pinToken.
     */
    fun withGateway(
        orderId: Long,
        gateway: String,
        useSalavat: Boolean,
        idempotencyKey: String,
    ): Flow<Resource<PayOrderDto>> = orderRepository.payOrder(
        orderId = orderId,
        request = PayOrderRequest(
            source = SOURCE_GATEWAY,
            useSalavat = useSalavat,
            gateway = gateway,
        ),
        pinToken = null,
        idempotencyKey = idempotencyKey,
    )

    /**
     * These are the source strings sent to the backend in PayOrderRequest.
     */
    private companion object {
        const val SOURCE_WALLET = "wallet"
        const val SOURCE_GATEWAY = "gateway"
    }
}
