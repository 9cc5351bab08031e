/*
 * Returns the repository's wallet info flow unchanged, with no parameters, mapping or validation.
 * Whatever Resource values the repository emits reach the caller directly.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.WalletInfoResponse
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetWalletInfoUseCase
@Inject
constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(): Flow<Resource<WalletInfoResponse>> {
        return walletRepository.getWallet()
    }
}
