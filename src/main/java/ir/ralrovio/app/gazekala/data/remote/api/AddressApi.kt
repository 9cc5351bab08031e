/*
 * Declares Retrofit calls for saved addresses: list, create, partial update, delete and mark as
 * default. Every call answers with an ApiEnvelope.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.AddressDto
import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.DeletedResponse
import ir.ralrovio.app.gazekala.data.remote.dto.SaveAddressRequest
import ir.ralrovio.app.gazekala.data.remote.dto.UpdateAddressRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface AddressApi {
    @GET("addresses")
    suspend fun getAddresses(): Response<ApiEnvelope<List<AddressDto>>>

    @POST("addresses")
    suspend fun createAddress(@Body request: SaveAddressRequest): Response<ApiEnvelope<AddressDto>>

    /**
     * Uses PATCH with UpdateAddressRequest, a different body type from the SaveAddressRequest used
     * on create. The Int id fills the path segment.
     */
    @PATCH("addresses/{id}")
    suspend fun updateAddress(
        @Path("id") id: Int,
        @Body request: UpdateAddressRequest,
    ): Response<ApiEnvelope<AddressDto>>

    @DELETE("addresses/{id}")
    suspend fun deleteAddress(@Path("id") id: Int): Response<ApiEnvelope<DeletedResponse>>

    /**
     * Marking the default is a POST on the address's own path with no body. The reply carries an
     * AddressDto.
     */
    @POST("addresses/{id}/default")
    suspend fun setDefaultAddress(@Path("id") id: Int): Response<ApiEnvelope<AddressDto>>
}
