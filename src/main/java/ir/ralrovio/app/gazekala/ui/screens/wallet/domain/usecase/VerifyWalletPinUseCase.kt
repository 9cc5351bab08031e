/*
 * Applies the same isValidPin gate used when setting a PIN, then asks WalletRepository.verifyPin
 * for a pin token response.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.WalletPinTokenResponse
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class VerifyWalletPinUseCase @Inject constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(pin: String): Flow<Resource<WalletPinTokenResponse>> {
        // For an invalid pin, the caller gets a one-item flow holding a ClientError, and the
        // repository is not called.
        if (!pin.isValidPin()) {
            return flowOf(Resource.Error("رمز کیف پول باید بین ۴ تا ۶ رقم عددی باشد", NetworkError.ClientError))
        }
        return walletRepository.verifyPin(pin)
    }
}
