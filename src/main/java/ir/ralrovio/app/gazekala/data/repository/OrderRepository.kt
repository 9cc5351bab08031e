/*
 * Wraps each OrderApi call in a Flow of Resource through apiFlow, then converts the response data
 * to a domain model with mapData and a mapper, except payOrder, which returns its DTO as is.
 * getOrder and getOrderDetail call the same endpoint and differ only in the mapper. The repository
 * holds no state beyond the injected OrderApi.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.mapper.toDomain
import ir.ralrovio.app.gazekala.data.mapper.toOrderDetail
import ir.ralrovio.app.gazekala.data.mapper.toPlacedOrder
import ir.ralrovio.app.gazekala.data.remote.api.OrderApi
import ir.ralrovio.app.gazekala.data.remote.dto.CreateOrderRequest
import ir.ralrovio.app.gazekala.data.remote.dto.PayOrderDto
import ir.ralrovio.app.gazekala.data.remote.dto.PayOrderRequest
import ir.ralrovio.app.gazekala.domain.model.OrderDetail
import ir.ralrovio.app.gazekala.domain.model.OrderSummary
import ir.ralrovio.app.gazekala.domain.model.PlacedOrder
import ir.ralrovio.app.gazekala.domain.utils.Resource

import kotlinx.coroutines.flow.Flow

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is shared wherever the repository is injected.
 */
@Singleton
class OrderRepository @Inject constructor(
    private val orderApi: OrderApi,
) {
    fun getOrders(): Flow<Resource<List<OrderSummary>>> =
        apiFlow { orderApi.getOrders() }.mapData { list -> list.map { it.toDomain() } }

    fun getOrder(id: Long): Flow<Resource<PlacedOrder>> =
        apiFlow { orderApi.getOrder(id) }.mapData { it.toPlacedOrder() }

    fun getOrderDetail(id: Long): Flow<Resource<OrderDetail>> =
        apiFlow { orderApi.getOrder(id) }.mapData { it.toOrderDetail() }

    /**
     * The caller supplies idempotencyKey, and it is passed to OrderApi.createOrder ahead of the
     * request.
     */
    fun createOrder(
        request: CreateOrderRequest,
        idempotencyKey: String,
    ): Flow<Resource<PlacedOrder>> =
        apiFlow { orderApi.createOrder(idempotencyKey, request) }.mapData { it.toPlacedOrder() }

    /**
     * Idempotent pay. [pinToken] is optional.
     */
    fun payOrder(
        orderId: Long,
        request: PayOrderRequest,
        pinToken: String?,
        idempotencyKey: String,
    ): Flow<Resource<PayOrderDto>> =
        apiFlow { orderApi.payOrder(orderId, pinToken, idempotencyKey, request) }
}
