/*
 * Starts a wallet charge through the repository for the chosen gateway, after rejecting invalid
 * amounts locally.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.ChargeWalletResponse
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ChargeWalletUseCase
@Inject
constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(amount: Long, gateway: String): Flow<Resource<ChargeWalletResponse>> {
        // A zero or negative amount, such as 0 or -500, returns a one-item flow holding a
        // ClientError. The repository is never called, so collectors see the error at once.
        if (amount <= 0) {
            return flowOf(
                Resource.Error(
                    message = "مبلغ شارژ باید بزرگ‌تر از صفر باشد",
                    errorType = NetworkError.ClientError,
                )
            )
        }
        return walletRepository.chargeWallet(amount = amount, gateway = gateway)
    }
}
