/*
 * Holds what the send-money flow shows, from receiver search through currency, amount and message
 * to PIN entry and the transfer result, as one immutable value; defaults give an empty search step
 * in rials with both balances null.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import ir.ralrovio.app.gazekala.data.remote.dto.WalletReceiverResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransferResponse

data class SendMoneyUiState(
    val step: TransferStep = TransferStep.SEARCH,
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val searchError: String? = null,
    val searchResult: WalletReceiverResponse? = null,
    val selectedReceiver: WalletReceiverResponse? = null,
    val currency: CurrencyType = CurrencyType.RIAL,
    val amount: String = "",
    val message: String = "",
    val rialBalance: Long? = null,
    val salavatBalance: Long? = null,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val transferResult: WalletTransferResponse? = null,
    val isPinSheetVisible: Boolean = false,
)
