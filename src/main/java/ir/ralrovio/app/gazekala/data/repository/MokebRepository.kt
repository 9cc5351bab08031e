/*
 * Exposes mokeb-related requests as flows of Resource by wrapping each LocationApi or MokebApi
 * call in BaseRepository's safeApiCall. It keeps no cache of its own, unlike LocationRepository.
 * The state and city lookups pass WITH_MOKEB as an extra argument.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.api.LocationApi
import ir.ralrovio.app.gazekala.data.remote.api.MokebApi
import ir.ralrovio.app.gazekala.data.remote.dto.ApiMessageResponse
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class MokebRepository @Inject constructor(
    private val locationApi: LocationApi,
    private val mokebApi: MokebApi,
    val globalErrorHandler: GlobalErrorHandler
) : BaseRepository() {
    
    fun getStates(): Flow<Resource<List<StateResponse>>> = safeApiCall {
        locationApi.getStates(WITH_MOKEB)
    }

    fun getCities(stateId: Int): Flow<Resource<List<CityResponse>>> = safeApiCall {
        locationApi.getCities(stateId, WITH_MOKEB)
    }

    fun getMokebsByCity(cityId: Int): Flow<Resource<List<Mokebes>>> = safeApiCall {
        mokebApi.getMokebsByCity(cityId)
    }

    /**
     * Join and leave both take the mokeb id and yield the server's ApiMessageResponse.
     */
    fun addUserToMokeb(mokebId: Int): Flow<Resource<ApiMessageResponse>> = safeApiCall {
        mokebApi.addUserToMokeb(mokebId)
    }

    fun removeUserFromMokeb(mokebId: Int): Flow<Resource<ApiMessageResponse>> = safeApiCall {
        mokebApi.removeUserFromMokeb(mokebId)
    }

    private companion object {
        /**
         * Passed as the second argument of both location calls in this class.
         */
        const val WITH_MOKEB = 1
    }
}
