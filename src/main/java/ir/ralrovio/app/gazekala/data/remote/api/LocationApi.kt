/*
 * Declares lookups for states, the cities of a state and the parishes of a city, where an id from
 * one level fills the path of the next. Replies are bare lists without ApiEnvelope.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.ParishResponse
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationApi {

    /**
     * hasMokeb defaults to null, which Retrofit drops from the query, so by default no has_mokeb
     * filter is sent. getCities follows the same rule.
     */
    @GET("public/get_state")
    suspend fun getStates(
        @Query("has_mokeb") hasMokeb: Int? = null
    ): Response<List<StateResponse>>

    @GET("public/get_city/{stateId}")
    suspend fun getCities(
        @Path("stateId") stateId: Int,
        @Query("has_mokeb") hasMokeb: Int? = null
    ): Response<List<CityResponse>>

    @GET("public/get_parish/{cityId}")
    suspend fun getParishes(
        @Path("cityId") cityId: Int
    ): Response<List<ParishResponse>>
}
