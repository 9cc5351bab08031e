/*
 * Resolves a QR token to a wallet receiver by passing the token unchanged to the repository. Blank
 * or malformed tokens are not checked here, so the repository decides how to handle them.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.WalletReceiverResponse
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ResolveWalletQrUseCase
@Inject
constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(qrToken: String): Flow<Resource<WalletReceiverResponse>> {
        return walletRepository.resolveQrToken(qrToken)
    }
}
