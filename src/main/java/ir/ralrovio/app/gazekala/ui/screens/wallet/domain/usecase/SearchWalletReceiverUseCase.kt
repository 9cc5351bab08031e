/*
 * Looks up a wallet receiver by passing the query string unchanged to the repository. It returns
 * the same receiver type as QR resolution, and it does no trimming or blank check here.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.WalletReceiverResponse
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SearchWalletReceiverUseCase
@Inject
constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(query: String): Flow<Resource<WalletReceiverResponse>> {
        return walletRepository.searchReceiver(query)
    }
}
