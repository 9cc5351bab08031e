/*
 * Wraps the three one-time-code endpoints of AuthApi as cold flows, each emitting Loading and then
 * one Success or error Resource. Nothing is sent until a flow is collected, and every new
 * collection sends the request again. A non-2xx response is thrown as an HttpException so that it
 * lands in the same catch as network exceptions, and every failure reaches callers through
 * toResourceError.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.api.AuthApi
import ir.ralrovio.app.gazekala.data.remote.dto.LoginRequest
import ir.ralrovio.app.gazekala.data.remote.dto.ResendOtpRequest
import ir.ralrovio.app.gazekala.data.remote.dto.VerifyOtpRequest
import ir.ralrovio.app.gazekala.data.remote.dto.VerifyOtpResponse
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class AuthRepository @Inject constructor(
    private val api: AuthApi
) {

    fun requestOtp(phoneNumber: String): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading)

        try {
            val response = api.requestOtp(LoginRequest(phoneNumber))
            if (response.isSuccessful) {
                emit(Resource.Success(Unit))
            } else {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled collector stops the flow instead of
            // receiving an error value, since catching Exception would otherwise capture it.
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun verifyOtp(phoneNumber: String, code: String): Flow<Resource<VerifyOtpResponse>> = flow {
        emit(Resource.Loading)

        try {
            val response = api.verifyOtp(VerifyOtpRequest(phoneNumber, code))
            // A 2xx response with no body is treated as a failure too, so Success never carries
            // null.
            if (response.isSuccessful && response.body() != null) {
                emit(Resource.Success(response.body()!!))
            } else {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun resendOtp(phoneNumber: String): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading)

        try {
            val response = api.resendOtp(ResendOtpRequest(phoneNumber))
            if (response.isSuccessful) {
                emit(Resource.Success(Unit))
            } else {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }
}
