package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.CreateOrderRequest
import ir.ralrovio.app.gazekala.data.remote.dto.OrderDto
import ir.ralrovio.app.gazekala.data.remote.dto.OrderSummaryDto
import ir.ralrovio.app.gazekala.data.remote.dto.PayOrderDto
import ir.ralrovio.app.gazekala.data.remote.dto.PayOrderRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Checkout/orders flow. Every response on this surface is wrapped in
 * [ApiEnvelope].
 */
interface OrderApi {
    /**
     * POST /orders — creates an order and returns its full detail
     * ([OrderDto]). Idempotency-keyed.
     */
    @POST("orders")
    suspend fun createOrder(
        @Header("X-Idempotency-Key") idempotencyKey: String,
        @Body request: CreateOrderRequest
    ): Response<ApiEnvelope<OrderDto>>

    /**
     * POST /orders/{id}/pay — pays an order. Requires an [idempotencyKey]; a wallet payment also
     * sends its [pinToken], the gateway path sends none (a null header is left out).
     */
    @POST("orders/{id}/pay")
    suspend fun payOrder(
        @Path("id") id: Long,
        @Header("X-Pin-Token") pinToken: String?,
        @Header("X-Idempotency-Key") idempotencyKey: String,
        @Body request: PayOrderRequest
    ): Response<ApiEnvelope<PayOrderDto>>

    /**
     * GET /orders/{id} — one order's full detail by its server id.
     */
    @GET("orders/{id}")
    suspend fun getOrder(@Path("id") id: Long): Response<ApiEnvelope<OrderDto>>

    /**
     * GET /orders — the signed-in user's orders as summaries.
     */
    @GET("orders")
    suspend fun getOrders(): Response<ApiEnvelope<List<OrderSummaryDto>>>
}
