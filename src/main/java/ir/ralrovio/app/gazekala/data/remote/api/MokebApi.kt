/*
 * Declares calls that list the mokebs of a city and that add or remove the user for a mokeb. For
 * add and remove, the mokeb id goes as the mokeb_id query parameter on a POST with no body.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.ApiMessageResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MokebApi {
    @GET("public/get_mokeb/{cityId}")
    suspend fun getMokebsByCity(@Path("cityId") cityId: Int): Response<List<Mokebes>>

    @POST("user/add_mokeb_user")
    suspend fun addUserToMokeb(@Query("mokeb_id") mokebId: Int): Response<ApiMessageResponse>

    @POST("user/remove_mokeb_user")
    suspend fun removeUserFromMokeb(@Query("mokeb_id") mokebId: Int): Response<ApiMessageResponse>
}
