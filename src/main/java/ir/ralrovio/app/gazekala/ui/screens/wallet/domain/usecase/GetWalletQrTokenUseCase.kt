/*
 * Fetches a wallet QR token through the repository's getMyQrToken call and returns its flow
 * unchanged. It takes no input and adds no checks, so every result or error comes from the
 * repository.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.WalletQrTokenResponse
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetWalletQrTokenUseCase
@Inject
constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(): Flow<Resource<WalletQrTokenResponse>> {
        return walletRepository.getMyQrToken()
    }
}
