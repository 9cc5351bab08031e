/*
 * Gives subclasses one helper that turns any suspending Retrofit call into a cold flow of Loading
 * followed by a single Success or error Resource.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import retrofit2.Response

abstract class BaseRepository {

    protected fun <T : Any> safeApiCall(apiCall: suspend () -> Response<T>): Flow<Resource<T>> = flow {
        emit(Resource.Loading)

        try {
            val response = apiCall()
            if (response.isSuccessful && response.body() != null) {
                emit(Resource.Success(response.body()!!))
            } else {
                // Unlike AuthRepository, a non-2xx response or a 2xx without a body is emitted
                // directly as an HttpException-based error rather than thrown into the catch.
                emit(HttpException(response).toResourceError())
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }
}
