/*
 * Declares checkout calls: the shipping methods for an address, a price quote, and a discount-code
 * preview. A quote needs both an address id and a shipment id, so an address must be chosen before
 * either of the first two calls.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.DiscountPreviewDto
import ir.ralrovio.app.gazekala.data.remote.dto.DiscountPreviewRequest
import ir.ralrovio.app.gazekala.data.remote.dto.OrderQuoteDto
import ir.ralrovio.app.gazekala.data.remote.dto.ShippingMethodDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CheckoutApi {
    @GET("checkout/shipping-methods")
    suspend fun getShippingMethods(
        @Query("address_id") addressId: Int,
    ): Response<ApiEnvelope<List<ShippingMethodDto>>>

    /**
     * A null discountCode is left out of the query by Retrofit, so the quote is then requested
     * without a code.
     */
    @GET("checkout/quote")
    suspend fun getQuote(
        @Query("address_id") addressId: Int,
        @Query("shipment_id") shipmentId: Int,
        @Query("discount_code") discountCode: String? = null,
    ): Response<ApiEnvelope<OrderQuoteDto>>

    @POST("checkout/discount/preview")
    suspend fun previewDiscount(
        @Body request: DiscountPreviewRequest,
    ): Response<ApiEnvelope<DiscountPreviewDto>>
}
