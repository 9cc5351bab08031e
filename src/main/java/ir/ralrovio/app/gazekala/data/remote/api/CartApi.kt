/*
 * Declares Retrofit calls that read the cart, add to it, change a quantity, remove an entry and
 * empty it. Most replies carry the whole cart as CartDto.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.AddCartItemRequest
import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.CartDto
import ir.ralrovio.app.gazekala.data.remote.dto.CartLineQuantityDto
import ir.ralrovio.app.gazekala.data.remote.dto.UpdateCartQuantityRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface CartApi {
    @GET("cart")
    suspend fun getCart(): Response<ApiEnvelope<CartDto>>

    @POST("cart")
    suspend fun addItem(@Body request: AddCartItemRequest): Response<ApiEnvelope<CartDto>>

    /**
     * Unlike the other cart calls, a quantity change returns only a CartLineQuantityDto and not
     * the full cart. The value passed as cartId fills the {id} path segment.
     */
    @PATCH("cart/{id}")
    suspend fun updateQuantity(
        @Path("id") cartId: Int,
        @Body request: UpdateCartQuantityRequest,
    ): Response<ApiEnvelope<CartLineQuantityDto>>

    @DELETE("cart/{id}")
    suspend fun removeLine(@Path("id") cartId: Int): Response<ApiEnvelope<CartDto>>

    /**
     * A DELETE on the bare cart path empties it, and the reply is the CartDto that results.
     */
    @DELETE("cart")
    suspend fun clearCart(): Response<ApiEnvelope<CartDto>>
}
