/*
 * Drives a stepwise wallet transfer screen: find a receiver by typed query or scanned QR, pick
 * currency and amount, confirm, verify a PIN, then submit. All screen data lives in one
 * SendMoneyUiState, exposed read-only through uiState and changed only by copy-on-update. Each use
 * case returns a flow that is read only up to its first non-Loading emission, and that outcome is
 * copied into the state. A non-blank "qr" navigation argument resolves the receiver at startup and
 * skips the search step.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.remote.dto.WalletReceiverResponse
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ResolveWalletQrUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.SearchWalletReceiverUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.TransferWalletFundsUseCase
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SendMoneyViewModel @Inject constructor(
    private val searchWalletReceiverUseCase: SearchWalletReceiverUseCase,
    private val resolveWalletQrUseCase: ResolveWalletQrUseCase,
    private val transferWalletFundsUseCase: TransferWalletFundsUseCase,
    private val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val globalErrorHandler: GlobalErrorHandler,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val _uiState = MutableStateFlow(SendMoneyUiState())
    val uiState: StateFlow<SendMoneyUiState> = _uiState.asStateFlow()
    /**
     * Holds the pending debounced search, so each new keystroke cancels the previous one and only
     * the latest query can write a result.
     */
    private var searchJob: Job? = null

    init {
        loadBalances()
        // A non-blank QR argument is resolved at once and moves the screen to AMOUNT on success,
        // while the balances load in parallel.
        savedStateHandle.get<String>("qr")?.takeIf { it.isNotBlank() }?.let(::onQrScanned)
    }

    private fun loadBalances() {
        viewModelScope.launch {
            // On Error the balances keep their defaults and no message is shown.
            getWalletInfoUseCase().first { it !is Resource.Loading }.let { if (it is Resource.Success) _uiState.update { s -> s.copy(rialBalance = it.data.rialBalance, salavatBalance = it.data.salavatBalance) } }
        }
    }

    fun onSearchQueryChange(query: String) = _uiState.update { it.copy(searchQuery = query, searchError = null, searchResult = null) }.also {
        searchJob?.cancel()
        // Queries shorter than three characters after trimming, such as "ab ", only clear the
        // loading flag and never reach the server; the earlier result was already cleared above.
        if (query.trim().length < 3) _uiState.update { it.copy(isLoading = false) } else {
            _uiState.update { it.copy(isLoading = true, searchError = null) }
            searchJob = viewModelScope.launch {
                // debounce typing before querying
                delay(400)
                // Reached only if no newer keystroke cancelled this job within the 400 ms delay.
                // Any error is shown as a fixed not-found text, not the server's message.
                when (val result = searchWalletReceiverUseCase(query.trim()).first { it !is Resource.Loading }) {
                    is Resource.Success -> _uiState.update { it.copy(isLoading = false, searchResult = result.data) }
                    is Resource.Error -> _uiState.update { it.copy(isLoading = false, searchError = "کاربری یافت نشد", searchResult = null) }
                    is Resource.Loading -> Unit
                }
            }
        }
    }

    fun onQrScanned(rawValue: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, searchError = null) }
            // Unlike search, this launch is not cancelled by later scans, so overlapping scans can
            // finish in any order. Errors show the result's own message.
            when (val result = resolveWalletQrUseCase(rawValue).first { it !is Resource.Loading }) {
                is Resource.Success -> _uiState.update { it.copy(isLoading = false, step = TransferStep.AMOUNT, selectedReceiver = result.data) }
                is Resource.Error -> _uiState.update { it.copy(isLoading = false, searchError = result.message) }
                is Resource.Loading -> Unit
            }
        }
    }

    fun onReceiverSelected(receiver: WalletReceiverResponse) = _uiState.update { it.copy(step = TransferStep.AMOUNT, selectedReceiver = receiver) }
    /**
     * Clearing the amount keeps a value typed for one currency from carrying over to the other.
     */
    fun onCurrencyChange(currency: CurrencyType) = _uiState.update { it.copy(currency = currency, amount = "") }
    fun onAmountChange(amount: String) = _uiState.update { it.copy(amount = amount) }
    fun onMessageChange(message: String) = _uiState.update { it.copy(message = message) }
    fun goToConfirm() = _uiState.update { it.copy(step = TransferStep.CONFIRM) }
    /**
     * RESULT and SEARCH have no earlier step, so the state is left unchanged.
     */
    fun goToPreviousStep() = _uiState.update { state -> when (state.step) { TransferStep.CONFIRM -> state.copy(step = TransferStep.AMOUNT); TransferStep.AMOUNT -> state.copy(step = TransferStep.SEARCH); else -> state } }
    fun requestPinVerification() = _uiState.update { it.copy(isPinSheetVisible = true) }
    fun dismissPinSheet() = _uiState.update { it.copy(isPinSheetVisible = false) }

    fun onPinVerified(pinToken: String) {
        val state = _uiState.value
        val receiver = state.selectedReceiver ?: return
        // An amount that does not parse as a Long, such as "" or "1,000", makes the call return
        // silently without submitting.
        val amount = state.amount.toLongOrNull() ?: return
        // Every currency other than RIAL is sent as "salavat".
        val currencyType = if (state.currency == CurrencyType.RIAL) "rial" else "salavat"
        _uiState.update { it.copy(isSubmitting = true, isPinSheetVisible = false, errorMessage = null) }
        viewModelScope.launch {
            when (val result = transferWalletFundsUseCase(receiver.userId, currencyType, amount, pinToken).first { it !is Resource.Loading }) {
                is Resource.Success -> _uiState.update { it.copy(isSubmitting = false, step = TransferStep.RESULT, transferResult = result.data) }
                is Resource.Error -> {
                    // The error goes to the global handler before its message is stored;
                    // isSubmitting is reset in both outcomes.
                    globalErrorHandler.handleErrorGlobally(result)
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message) }
                }
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * Only errorMessage is reset; searchError is cleared by new searches or scans.
     */
    fun clearError() = _uiState.update { it.copy(errorMessage = null) }
}
