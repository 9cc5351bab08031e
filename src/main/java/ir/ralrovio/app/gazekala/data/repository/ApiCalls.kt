package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import retrofit2.Response

// The repositories' shared call helpers (first written as OperationRepository's private copies).

// Unwraps the envelope payload, throwing HttpException on an unsuccessful or empty response.
fun <T> Response<ApiEnvelope<T>>.requireData(): T {
    val data = body()?.data
    if (!isSuccessful || data == null) {
        throw HttpException(this)
    }
    return data
}

/** The plain-function form of [Throwable.toResourceError]. */
fun toResourceError(e: Throwable): Resource.Error = e.toResourceError()

// Cancellation is rethrown; any other exception becomes a Resource error.
inline fun <T> runCatchingResource(block: () -> T): Resource<T> =
    try {
        Resource.Success(block())
    } catch (e: Exception) {
        // Catching Exception would also catch coroutine cancellation, so a cancelled collector
        // would get an Error and keep running.
        if (e is CancellationException) throw e
        e.toResourceError()
    }

fun <T> apiFlow(call: suspend () -> Response<ApiEnvelope<T>>): Flow<Resource<T>> = flow {
    emit(Resource.Loading)
    emit(runCatchingResource { call().requireData() })
}

fun <T, R> Flow<Resource<T>>.mapData(transform: (T) -> R): Flow<Resource<R>> = flow {
    collect { resource ->
        when (resource) {
            is Resource.Success -> emit(Resource.Success(transform(resource.data)))
            is Resource.Error -> emit(resource)
            // Loading and Error pass through unchanged; only Success data is transformed.
            Resource.Loading -> emit(Resource.Loading)
        }
    }
}
