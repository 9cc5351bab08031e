/*
 * Runs a wallet charge: charge sends the amount and gateway and stores the returned payment URL
 * and id, then checkStatusIfPending queries that id and maps the backend status to a ChargeResult.
 * All state lives in one StateFlow of ChargeUiState; charge and dismissResult replace it whole,
 * while the other methods copy it. onPaymentUrlOpened clears only the URL, so the id stays for
 * later status checks.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ChargeWalletUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetChargeStatusUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ChargeViewModel @Inject constructor(
    private val chargeWalletUseCase: ChargeWalletUseCase,
    private val getChargeStatusUseCase: GetChargeStatusUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ChargeUiState())
    val uiState: StateFlow<ChargeUiState> = _uiState.asStateFlow()

    fun charge(amount: Long, gateway: PaymentGateway) {
        viewModelScope.launch {
            // A fresh state drops any earlier result, error or payment id before the request
            // starts.
            _uiState.value = ChargeUiState(isSubmitting = true)
            // first skips Loading emissions and suspends until Success or Error arrives, so the
            // Loading branch below is not reached.
            val result = chargeWalletUseCase(amount, gateway.apiValue)
                .first { it !is Resource.Loading }
            // An Error leaves pollingPaymentId null, so checkStatusIfPending then returns at once.
            when (result) {
                is Resource.Success -> _uiState.value = ChargeUiState(
                    paymentUrl = result.data.paymentUrl,
                    pollingPaymentId = result.data.paymentId,
                    chargedAmount = amount,
                )
                is Resource.Error -> _uiState.value = ChargeUiState(
                    errorMessage = result.message,
                )
                is Resource.Loading -> Unit
            }
        }
    }

    fun onPaymentUrlOpened() {
        _uiState.value = _uiState.value.copy(paymentUrl = null)
    }

    fun checkStatusIfPending() {
        // Does nothing until a charge has returned a payment id, and does nothing once a final result
        // is known.
        val id = _uiState.value.pollingPaymentId ?: return
        val known = _uiState.value.chargeResult
        // PENDING still re-queries, so repeated calls keep checking until SUCCESS or FAILED is
        // known.
        if (known != null && known != ChargeResult.PENDING) return
        viewModelScope.launch {
            // Clearing errorMessage here stops an older error from showing during the new check.
            _uiState.value = _uiState.value.copy(isCheckingStatus = true, errorMessage = null)
            val result = getChargeStatusUseCase(id).first { it !is Resource.Loading }
            when (result) {
                is Resource.Success -> {
                    val status = result.data
                    _uiState.value = _uiState.value.copy(
                        isCheckingStatus = false,
                        chargeResult = when {
                            // credited takes precedence: credited true with status "failed" still
                            // gives SUCCESS; any other status text stays PENDING.
                            status.credited -> ChargeResult.SUCCESS
                            status.status == "failed" || status.status == "cancelled" -> ChargeResult.FAILED
                            else -> ChargeResult.PENDING
                        },
                    )
                }
                is Resource.Error -> _uiState.value = _uiState.value.copy(
                    isCheckingStatus = false,
                    errorMessage = result.message,
                )
                is Resource.Loading -> Unit
            }
        }
    }

    fun dismissResult() {
        // Dropping the payment id makes checkStatusIfPending a no-op until the next charge.
        _uiState.value = ChargeUiState()
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
}
