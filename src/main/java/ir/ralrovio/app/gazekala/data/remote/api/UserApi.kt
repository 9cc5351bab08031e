/*
 * Retrofit endpoints for the user profile: a plain GET that reads it and a multipart POST that
 * updates it. Neither response is wrapped in ApiEnvelope, and the update returns only an
 * ApiMessageResponse.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.ApiMessageResponse
import ir.ralrovio.app.gazekala.data.remote.dto.UserProfileResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UserApi {

    @GET("user/get_profile")
    suspend fun getProfile(): Response<UserProfileResponse>

    /**
     * Multipart — name and family are required; others optional.
     */
    @Multipart
    @POST("user/update_profile")
    suspend fun updateProfile(
        @Part("name") name: RequestBody,
        @Part("family") family: RequestBody,
        @Part("nationalcode") nationalCode: RequestBody? = null,
        @Part("mobile") mobile: RequestBody? = null,
        @Part("phone") phone: RequestBody? = null,
        @Part("address") address: RequestBody? = null,
        @Part("state") state: RequestBody? = null,
        @Part("city") city: RequestBody? = null,
        @Part("sex") sex: RequestBody? = null,
        @Part("birthday") birthday: RequestBody? = null,
        @Part avatar: MultipartBody.Part? = null
    ): Response<ApiMessageResponse>
}
