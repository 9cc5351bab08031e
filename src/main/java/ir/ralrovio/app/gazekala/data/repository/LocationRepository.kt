/*
 * Fetches the list of states, and the cities of a given state, from LocationApi as cold flows,
 * keeping successful results in memory for the life of the singleton. Each collection emits
 * Loading, then either the cached or fetched list or one error from toResourceError. clearCache
 * makes the next collection fetch again.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.api.LocationApi
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

@Singleton
class LocationRepository @Inject constructor(
    private val api: LocationApi,
) {
    /**
     * Null means not yet fetched; an empty list counts as a cached result and is not fetched
     * again.
     */
    private var cachedStates: List<StateResponse>? = null
    /**
     * Keyed by state id; only successful responses are stored, so a failed state is retried on the
     * next collection.
     */
    private val cityCache = mutableMapOf<Int, List<CityResponse>>()

    fun getStates(): Flow<Resource<List<StateResponse>>> = flow {
        emit(Resource.Loading)
        val cached = cachedStates
        if (cached != null) {
            emit(Resource.Success(cached))
            return@flow
        }
        try {
            val response = api.getStates()
            if (response.isSuccessful) {
                // A null body becomes an empty list, which is then cached like any other success.
                val data = response.body().orEmpty()
                cachedStates = data
                emit(Resource.Success(data))
            } else {
                // Non-2xx responses are thrown so they reach the same catch as network failures
                // and are mapped by toResourceError.
                throw HttpException(response)
            }
        } catch (e: Exception) {
            // Rethrown so that cancelling the collector stops the flow instead of emitting an
            // error.
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun getCities(stateId: Int): Flow<Resource<List<CityResponse>>> = flow {
        emit(Resource.Loading)
        val cached = cityCache[stateId]
        if (cached != null) {
            emit(Resource.Success(cached))
            return@flow
        }
        try {
            val response = api.getCities(stateId)
            if (response.isSuccessful) {
                val data = response.body().orEmpty()
                cityCache[stateId] = data
                emit(Resource.Success(data))
            } else {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun clearCache() {
        cachedStates = null
        cityCache.clear()
    }
}
