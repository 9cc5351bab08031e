/*
 * Holds the donation form state and turns user events into state updates, validation errors and
 * one-shot navigation effects. onEvent is the single entry point. Field edits rewrite UiState and
 * clear any error. Pay and retry validate the current snapshot, then call the repository in
 * viewModelScope, and the outcome is kept as a PaymentResultUi until dismissed. The screen renders
 * uiState and collects effect for navigation.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.donate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DonateCampaignViewModel(
    private val repository: DonateCampaignRepository = FakeDonateCampaignRepository(),
) : ViewModel() {

    private val _uiState = MutableStateFlow(DonateCampaignContract.UiState())
    val uiState: StateFlow<DonateCampaignContract.UiState> = _uiState

    /**
     * Buffered, so a NavigateBack sent before the screen starts collecting is kept; receiveAsFlow
     * delivers each effect to a single collector once.
     */
    private val _effect = Channel<DonateCampaignContract.Effect>(Channel.BUFFERED)
    val effect: Flow<DonateCampaignContract.Effect> = _effect.receiveAsFlow()

    fun onEvent(event: DonateCampaignContract.Event) {
        when (event) {
            is DonateCampaignContract.Event.Initialize -> {
                initialize(event.campaignId, event.campaignTitle)
            }
            is DonateCampaignContract.Event.OnAmountChanged -> {
                // Non-digit characters are dropped, so typing "12a3" stores "123", and letters
                // alone store an empty string.
                val digits = event.value.filter { it.isDigit() }
                _uiState.update {
                    it.copy(
                        amountInput = digits,
                        errorMessage = null,
                    )
                }
            }
            is DonateCampaignContract.Event.OnPresetAmountClicked -> {
                _uiState.update {
                    it.copy(
                        amountInput = event.amount.toString(),
                        errorMessage = null,
                    )
                }
            }
            is DonateCampaignContract.Event.OnDonorNameChanged -> {
                _uiState.update { it.copy(donorName = event.value, errorMessage = null) }
            }
            is DonateCampaignContract.Event.OnDonorMobileChanged -> {
                // The mobile number gets the same digit-only filtering as the amount.
                val digits = event.value.filter { it.isDigit() }
                _uiState.update { it.copy(donorMobile = digits, errorMessage = null) }
            }
            is DonateCampaignContract.Event.OnDescriptionChanged -> {
                _uiState.update { it.copy(description = event.value, errorMessage = null) }
            }
            is DonateCampaignContract.Event.OnAnonymousChanged -> {
                _uiState.update { it.copy(isAnonymous = event.value, errorMessage = null) }
            }
            // Retry takes the same path as pay, re-validating and resubmitting the current form
            // values.
            DonateCampaignContract.Event.OnPayClicked,
            DonateCampaignContract.Event.OnRetryPaymentClicked,
            -> {
                submitPayment()
            }
            DonateCampaignContract.Event.OnDismissResult -> {
                // Only the result is cleared; the form fields keep their values.
                _uiState.update { it.copy(paymentResult = null) }
            }
            DonateCampaignContract.Event.OnBackClicked -> {
                // send suspends, so it runs in a coroutine bound to the view model's lifetime.
                viewModelScope.launch {
                    _effect.send(DonateCampaignContract.Effect.NavigateBack)
                }
            }
        }
    }

    private fun initialize(campaignId: String?, campaignTitle: String?) {
        _uiState.update {
            it.copy(
                campaignId = campaignId,
                campaignTitle = campaignTitle ?: "کمک به پویش",
            )
        }
    }

    private fun submitPayment() {
        // Validation and the request both use this one snapshot, so edits made while the request
        // runs don't change what is sent.
        val state = _uiState.value
        val amount = state.parsedAmount
        // A missing or non-positive amount, such as an empty input, is rejected before the minimum
        // check, and no request is made.
        if (amount == null || amount <= 0L) {
            _uiState.update { it.copy(errorMessage = "لطفاً مبلغ معتبر وارد کنید.") }
            return
        }
        // Below the minimum, the error shows the minimum with digit grouping, and no request is
        // made.
        if (amount < state.minAmount) {
            _uiState.update {
                it.copy(
                    errorMessage = "حداقل مبلغ قابل پرداخت ${formatAmount(state.minAmount)} تومان است.",
                )
            }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true, paymentResult = null, errorMessage = null) }
            // Any exception thrown by the repository is caught and becomes a failed result instead
            // of escaping the coroutine.
            val result = runCatching {
                repository.pay(
                    campaignId = state.campaignId.orEmpty(),
                    amount = amount,
                    donorName = state.donorName.trim(),
                    donorMobile = state.donorMobile.trim(),
                    description = state.description.trim(),
                    isAnonymous = state.isAnonymous,
                )
            }
            result.onSuccess { payment ->
                _uiState.update {
                    // The amount shown is the validated local amount, not one returned by the
                    // repository.
                    it.copy(
                        isSubmitting = false,
                        paymentResult = DonateCampaignContract.PaymentResultUi(
                            success = payment.success,
                            amount = amount,
                            trackingCode = payment.trackingCode,
                            message = payment.message,
                        ),
                    )
                }
            }
            // A failure still yields a result, with success false and no tracking code, so the
            // screen can offer retry.
            result.onFailure {
                _uiState.update {
                    it.copy(
                        isSubmitting = false,
                        paymentResult = DonateCampaignContract.PaymentResultUi(
                            success = false,
                            amount = amount,
                            trackingCode = null,
                            message = "خطا در ارتباط با سرویس پرداخت",
                        ),
                    )
                }
            }
        }
    }

    private fun formatAmount(value: Long): String {
        // Groups digits using the default locale's separator; for example, 1500000 becomes
        // 1,500,000 in an English locale.
        return String.format("%,d", value)
    }
}
