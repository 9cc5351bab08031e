/*
 * Forwards a request for one order's detail to the injected OrderRepository and returns the
 * repository's flow untouched.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.OrderRepository
import ir.ralrovio.app.gazekala.domain.model.OrderDetail
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetOrderDetailUseCase @Inject constructor(
    private val orderRepository: OrderRepository
) {
    /**
     * Callable as a function; the id goes through unchecked, with no mapping or caching here.
     */
    operator fun invoke(orderId: Long): Flow<Resource<OrderDetail>> {
        return orderRepository.getOrderDetail(orderId)
    }
}
