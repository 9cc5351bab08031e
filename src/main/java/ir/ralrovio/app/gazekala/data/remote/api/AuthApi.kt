/*
 * Declares the one-time-code login calls: requestOtp sends the login request, verifyOtp submits
 * the code, and resendOtp asks for the code again. Replies are read as bare LoginResponse and
 * VerifyOtpResponse bodies, not ApiEnvelope.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.LoginRequest
import ir.ralrovio.app.gazekala.data.remote.dto.LoginResponse
import ir.ralrovio.app.gazekala.data.remote.dto.ResendOtpRequest
import ir.ralrovio.app.gazekala.data.remote.dto.VerifyOtpRequest
import ir.ralrovio.app.gazekala.data.remote.dto.VerifyOtpResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @POST("auth/login")
    suspend fun requestOtp(
        @Body request: LoginRequest,
    ): Response<LoginResponse>

    @POST("auth/verify")
    suspend fun verifyOtp(
        @Body request: VerifyOtpRequest,
    ): Response<VerifyOtpResponse>

    /**
     * Returns LoginResponse, the same type as requestOtp, so both replies can be handled alike.
     */
    @POST("auth/verify/again")
    suspend fun resendOtp(
        @Body request: ResendOtpRequest,
    ): Response<LoginResponse>
}
