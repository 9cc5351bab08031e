/*
 * Looks up a wallet charge's status by passing the payment id unchanged to the repository. Nothing
 * is validated here, so zero or negative ids reach the repository as given.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.WalletChargeStatusResponse
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetChargeStatusUseCase
@Inject
constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(paymentId: Long): Flow<Resource<WalletChargeStatusResponse>> {
        return walletRepository.getChargeStatus(paymentId)
    }
}
