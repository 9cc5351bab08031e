package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.mapper.toDomain
import ir.ralrovio.app.gazekala.data.remote.api.CheckoutApi
import ir.ralrovio.app.gazekala.data.remote.dto.DiscountPreviewRequest
import ir.ralrovio.app.gazekala.domain.model.AppliedDiscount
import ir.ralrovio.app.gazekala.domain.model.OrderPriceQuote
import ir.ralrovio.app.gazekala.domain.model.ShippingMethod
import ir.ralrovio.app.gazekala.domain.utils.Resource
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckoutRepository @Inject constructor(
    private val checkoutApi: CheckoutApi,
) {
    fun getShippingMethods(addressId: Int): Flow<Resource<List<ShippingMethod>>> =
        apiFlow { checkoutApi.getShippingMethods(addressId) }
            .mapData { it.map { m -> m.toDomain() } }

    fun previewDiscount(code: String): Flow<Resource<AppliedDiscount>> =
        apiFlow { checkoutApi.previewDiscount(DiscountPreviewRequest(code)) }
            .mapData { it.toDomain(code) }

    /**
     * A null discountCode, the default, is passed to the API unchanged, which requests a quote
     * without a discount code.
     */
    fun getQuote(addressId: Int, shipmentId: Int, discountCode: String? = null): Flow<Resource<OrderPriceQuote>> =
        apiFlow { checkoutApi.getQuote(addressId, shipmentId, discountCode) }
            .mapData { it.toDomain() }
}
