/*
 * Gives checkout the user's saved addresses by passing the repository flow through.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.AddressRepository
import ir.ralrovio.app.gazekala.domain.model.UserAddress
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetAddressesUseCase @Inject constructor(
    private val addressRepository: AddressRepository
) {
    /**
     * Returns the repository flow as is, with no mapping or caching.
     */
    operator fun invoke(): Flow<Resource<List<UserAddress>>> =
        addressRepository.getAddresses()
}
