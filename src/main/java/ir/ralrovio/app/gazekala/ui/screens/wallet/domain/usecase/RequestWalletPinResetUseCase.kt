/*
 * Starts a wallet PIN reset by returning the repository's Boolean result flow unchanged. It takes
 * no input and makes no local checks.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RequestWalletPinResetUseCase
@Inject
constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(): Flow<Resource<Boolean>> {
        return walletRepository.requestPinReset()
    }
}
