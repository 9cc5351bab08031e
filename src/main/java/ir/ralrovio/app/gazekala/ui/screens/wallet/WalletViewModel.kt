/*
 * Holds the wallet screen's state. On creation it fetches the wallet info, then the first page of
 * transactions, and publishes both as one WalletUiState. onAction routes user actions to refresh,
 * filter, paging and balance hiding; hiding is stored through SettingsManager and comes back
 * through isBalanceHidden. A refresh waits on the same load job as the first load, and paging
 * appends to a list that is already in the Success state. Server responses are mapped to UI models
 * here, with type and status strings turned into enums and fixed display titles.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.lifecycle.viewModelScope
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.data.remote.dto.WalletInfoResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransactionResponse
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletTransactionsUseCase
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import ir.ralrovio.app.gazekala.util.JalaliDateFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Transactions per page: the wallet tab shows the first page, the transactions screen pages on. */
internal const val TRANSACTIONS_PAGE_SIZE = 5

/**
 * ViewModel for the wallet screen.
 */
@HiltViewModel
class WalletViewModel @Inject constructor(
    private val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val getWalletTransactionsUseCase: GetWalletTransactionsUseCase,
    private val settingsManager: SettingsManager,
    globalErrorHandler: GlobalErrorHandler
) : BaseViewModel(globalErrorHandler) {

    /**
     * Starts as Loading; only loadWalletData and loadMoreTransactions replace it.
     */
    private val _uiState = MutableStateFlow<WalletUiState>(WalletUiState.Loading)
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()

    /**
     * This class only stores and exposes the filter; it does not apply it to the transaction list.
     */
    private val _selectedFilter = MutableStateFlow(TransactionFilter.ALL)
    val selectedFilter: StateFlow<TransactionFilter> = _selectedFilter.asStateFlow()

    /**
     * Mirrors the stored setting while collected and stays shared for 5 seconds after the last
     * collector leaves; it reads false until the first stored value arrives.
     */
    val isBalanceHidden: StateFlow<Boolean> = settingsManager.hideWalletBalanceFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    init {
        loadWalletData()
    }

    /**
     * Any other WalletAction subtype reaches the else branch and is ignored.
     */
    fun onAction(action: WalletAction) {
        when (action) {
            is WalletAction.RefreshWallet -> refreshWallet()
            is WalletAction.FilterTransactions -> _selectedFilter.value = action.filter
            is WalletAction.LoadMoreTransactions -> loadMoreTransactions(action.page)
            is WalletAction.ToggleBalanceVisibility -> viewModelScope.launch {
                // Writes the inverse of the current cached value, so the toggle depends on
                // isBalanceHidden holding the stored setting at that moment.
                settingsManager.setHideWalletBalance(!isBalanceHidden.value)
            }
            else -> Unit
        }
    }

    /**
     * Returns the Job so that refreshWallet can join it and keep its indicator on until the load
     * ends.
     */
    private fun loadWalletData(showSkeleton: Boolean = true): Job {
        return viewModelScope.launch {
            if (showSkeleton) _uiState.value = WalletUiState.Loading
            // Suspends until the use case emits its first result that is not Loading and takes
            // only that one.
            val result = getWalletInfoUseCase().first { it !is Resource.Loading }
            when (result) {
                is Resource.Success -> {
                    // Transactions are fetched only after the info call succeeds; a failed
                    // transaction call gives an empty list, not an error state.
                    val txs = fetchRecentTransactions()
                    _uiState.value = WalletUiState.Success(result.data.toUiModel(txs))
                }

                is Resource.Error -> {
                    // Unauthorized errors also go to the global handler, and the screen state is
                    // still updated below.
                    if (result.errorType == NetworkError.Unauthorized) handleErrorGlobal(result)
                    // A failed refresh keeps the wallet already on screen and shows Error only
                    // when nothing has loaded yet.
                    if (_uiState.value !is WalletUiState.Success) {
                        _uiState.value = WalletUiState.Error(result.message)
                    }
                }

                is Resource.Loading -> {}
            }
        }
    }

    private suspend fun fetchRecentTransactions(): List<TransactionUiModel> {
        val result = getWalletTransactionsUseCase(page = 1, perPage = TRANSACTIONS_PAGE_SIZE)
            .first { it !is Resource.Loading }
        // Any non-success result gives an empty list, so hasMoreTransactions becomes false and
        // paging stops.
        return if (result is Resource.Success) result.data.map { it.toUiModel() } else emptyList()
    }

    private fun refreshWallet() {
        viewModelScope.launch {
            // Set before the load starts, so the indicator covers the whole reload.
            _isRefreshing.value = true
            try {
                // Keeps the refresh indicator on until the reload finishes
                loadWalletData(showSkeleton = _uiState.value !is WalletUiState.Success).join()
            } finally {
                // Runs even if the coroutine is cancelled, so the indicator cannot stay on.
                _isRefreshing.value = false
            }
        }
    }

    /** Appends [page] of the transactions to the list on screen; a failed page leaves it as it is. */
    private fun loadMoreTransactions(page: Int) {
        // Each call starts its own coroutine, so two quick calls for the same page can both
        // append; distinctBy below removes the repeated rows.
        viewModelScope.launch {
            val result = getWalletTransactionsUseCase(page = page, perPage = TRANSACTIONS_PAGE_SIZE)
                .first { it !is Resource.Loading }
            val current = _uiState.value
            // A page that arrives while the state is Loading or Error is dropped.
            if (result is Resource.Success && current is WalletUiState.Success) {
                val more = result.data.map { it.toUiModel() }
                // A transaction made since the first page shifts the pages, so one row can come
                // twice; the list keys rows by id and must not repeat one.
                _uiState.value = WalletUiState.Success(current.wallet.copy(
                    recentTransactions = (current.wallet.recentTransactions + more).distinctBy { it.id },
                    hasMoreTransactions = more.size == TRANSACTIONS_PAGE_SIZE,
                ))
            }
        }
    }

    /**
     * Extension functions to map Data Transfer Objects to UI Models.
     */

    private fun WalletInfoResponse.toUiModel(recentTxs: List<TransactionUiModel>) = WalletUiModel(
        rialBalance = this.rialBalance,
        salavatBalance = this.salavatBalance,
        isActive = !this.isFrozen,
        recentTransactions = recentTxs,
        hasMoreTransactions = recentTxs.size == TRANSACTIONS_PAGE_SIZE,
        isLoading = false,
        maxSalavatUsagePercent = this.maxSalavatUsagePercent
    )

    /**
     * Turns one server row into a display row. Values it does not recognise map to defaults
     * instead of failing.
     */
    private fun WalletTransactionResponse.toUiModel(): TransactionUiModel {
        // A createdAt that does not parse as an ISO instant falls back to the current time, so the
        // row shows now instead of throwing.
        val dateMillis = try {
            Instant.parse(createdAt).toEpochMilliseconds()
        } catch (_: Exception) {
            System.currentTimeMillis()
        }

        // Date and time come from the same millisecond value, so they always describe one instant.
        val uiDate = JalaliDateFormatter.dayMonth(dateMillis)
        val uiTime = JalaliDateFormatter.time(dateMillis)
        // The Triple is destructured in order: type, direction, title.
        val (uiType, direction, name) = mapTransactionType(type)

        // An unknown currency maps to RIAL and an unknown status to COMPLETED, so every row still
        // renders.
        return TransactionUiModel(
            id = id.toString(),
            type = uiType,
            currency = when (currency) {
                "salavat" -> CurrencyType.SALAVAT
                else -> CurrencyType.RIAL
            },
            amount = amount,
            direction = direction,
            title = name,
            subtitle = null,
            date = uiDate,
            time = uiTime,
            description = description ?: "",
            status = when (status) {
                "success", "completed" -> TransactionStatus.COMPLETED
                "failed" -> TransactionStatus.FAILED
                "pending" -> TransactionStatus.PENDING
                "canceled", "cancelled" -> TransactionStatus.CANCELLED
                else -> TransactionStatus.COMPLETED
            },
            counterpartyName = counterparty?.name ?: "",
            counterpartyAvatar = counterparty?.avatarUrl ?: ""
        )
    }

    /**
     * An unrecognised type falls back to PURCHASE and DEBIT like "payment", but with its own
     * generic title. For example, "transfer_in" gives TRANSFER_IN and CREDIT.
     */
    private fun mapTransactionType(
        apiType: String
    ): Triple<TransactionType, TransactionDirection, String> {
        return when (apiType) {
            "transfer_out" -> Triple(
                TransactionType.TRANSFER_OUT,
                TransactionDirection.DEBIT,
                "ارسال انتقال"
            )

            "transfer_in" -> Triple(
                TransactionType.TRANSFER_IN,
                TransactionDirection.CREDIT,
                "دریافت انتقال"
            )

            "charge" -> Triple(
                TransactionType.CHARGE,
                TransactionDirection.CREDIT,
                "شارژ کیف پول"
            )

            "expire" -> Triple(
                TransactionType.EXPIRE,
                TransactionDirection.DEBIT,
                "انقضای صلوات"
            )

            "refund" -> Triple(
                TransactionType.REFUND,
                TransactionDirection.CREDIT,
                "استرداد وجه"
            )

            "reward" -> Triple(
                TransactionType.REWARD,
                TransactionDirection.CREDIT,
                "پاداش وفاداری"
            )

            "payment" -> Triple(
                TransactionType.PURCHASE,
                TransactionDirection.DEBIT,
                "خرید از فروشگاه"
            )

            else -> Triple(
                TransactionType.PURCHASE,
                TransactionDirection.DEBIT,
                "تراکنش کیف پول"
            )
        }
    }
}
