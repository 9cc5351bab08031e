/*
 * Hands back the injected OrderRepository's flow of order summaries as is, so callers need not
 * depend on the repository directly.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.OrderRepository
import ir.ralrovio.app.gazekala.domain.model.OrderSummary
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetOrdersUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    /**
     * Takes no arguments, so this call does no filtering or paging.
     */
    operator fun invoke(): Flow<Resource<List<OrderSummary>>> {
        return orderRepository.getOrders()
    }
}
