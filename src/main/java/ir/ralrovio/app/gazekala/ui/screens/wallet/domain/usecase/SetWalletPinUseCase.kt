/*
 * Checks a wallet PIN locally with isValidPin and sends it to WalletRepository.setPin only if that
 * check passes, returning the repository's flow unchanged.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SetWalletPinUseCase @Inject constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(pin: String): Flow<Resource<Boolean>> {
        // A rejected pin never reaches the repository; the caller collects a single Resource.Error
        // tagged ClientError.
        if (!pin.isValidPin()) {
            return flowOf(Resource.Error("رمز کیف پول باید بین ۴ تا ۶ رقم عددی باشد", NetworkError.ClientError))
        }
        return walletRepository.setPin(pin)
    }
}
