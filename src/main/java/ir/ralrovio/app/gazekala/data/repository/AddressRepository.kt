/*
 * Exposes the address and location endpoints as Flows of Resource. Address calls go through
 * apiFlow and mapData, turning response DTOs into UserAddress domain models. State, city and
 * parish lookups use safeApiCall and hand back the response types unchanged. Cities are fetched by
 * state id and parishes by city id, so a caller walks from states down to parishes.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.mapper.toDomain
import ir.ralrovio.app.gazekala.data.remote.api.AddressApi
import ir.ralrovio.app.gazekala.data.remote.api.LocationApi
import ir.ralrovio.app.gazekala.data.remote.dto.SaveAddressRequest
import ir.ralrovio.app.gazekala.data.remote.dto.UpdateAddressRequest
import ir.ralrovio.app.gazekala.domain.model.UserAddress
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.ParishResponse
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse

@Singleton
class AddressRepository @Inject constructor(
    private val addressApi: AddressApi,
    private val locationApi: LocationApi,
) : BaseRepository() {

    fun getAddresses(): Flow<Resource<List<UserAddress>>> =
        apiFlow { addressApi.getAddresses() }.mapData { dtos -> dtos.map { it.toDomain() } }

    fun createAddress(request: SaveAddressRequest): Flow<Resource<UserAddress>> =
        apiFlow { addressApi.createAddress(request) }.mapData { it.toDomain() }

    fun updateAddress(id: Int, request: UpdateAddressRequest): Flow<Resource<UserAddress>> =
        apiFlow { addressApi.updateAddress(id, request) }.mapData { it.toDomain() }

    /**
     * The delete result is reduced to the response's deleted flag, not mapped to a model.
     */
    fun deleteAddress(id: Int): Flow<Resource<Boolean>> =
        apiFlow { addressApi.deleteAddress(id) }.mapData { it.deleted }

    fun setDefaultAddress(id: Int): Flow<Resource<UserAddress>> =
        apiFlow { addressApi.setDefaultAddress(id) }.mapData { it.toDomain() }

    // ── Locations ──
    fun getStates(): Flow<Resource<List<StateResponse>>> =
        safeApiCall { locationApi.getStates() }

    /**
     * The stateId should come from a getStates entry. Like getStates, this returns the raw
     * response list without domain mapping.
     */
    fun getCities(stateId: Int): Flow<Resource<List<CityResponse>>> =
        safeApiCall { locationApi.getCities(stateId) }

    fun getParishes(cityId: Int): Flow<Resource<List<ParishResponse>>> =
        safeApiCall { locationApi.getParishes(cityId) }
}
