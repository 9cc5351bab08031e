/*
 * Checks the transfer amount, then passes the receiver id, currency, amount and pin token to
 * WalletRepository.transfer and returns its flow as is.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransferResponse
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class TransferWalletFundsUseCase @Inject constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(
        receiverUserId: Long,
        currency: String,
        amount: Long,
        pinToken: String,
    ): Flow<Resource<WalletTransferResponse>> {
        // Zero and negative amounts stop here: for amount = 0L the caller collects one
        // Resource.Error with ClientError and no transfer call is made. Currency and pinToken are
        // not checked.
        if (amount <= 0L) {
            return flowOf(Resource.Error("مبلغ انتقال باید بزرگ‌تر از صفر باشد", NetworkError.ClientError))
        }
        return walletRepository.transfer(receiverUserId, currency, amount, pinToken)
    }
}
