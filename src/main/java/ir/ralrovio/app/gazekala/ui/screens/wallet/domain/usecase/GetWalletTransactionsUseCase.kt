/*
 * Requests one page of wallet transactions from the repository, forwarding the paging and filter
 * arguments by name without changing them.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransactionResponse
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetWalletTransactionsUseCase
@Inject
constructor(
    private val walletRepository: WalletRepository,
) {
    // By default this asks for page 1 with 20 items and no filters. A null filter is passed on as
    // null, and page and perPage are not range-checked here.
    operator fun invoke(
        page: Int = 1,
        perPage: Int = 20,
        currency: String? = null,
        type: String? = null,
        status: String? = null,
        from: String? = null,
        to: String? = null,
    ): Flow<Resource<List<WalletTransactionResponse>>> {
        return walletRepository.getTransactions(
            page = page,
            perPage = perPage,
            currency = currency,
            type = type,
            status = status,
            from = from,
            to = to
        )
    }
}
