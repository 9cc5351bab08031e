/*
 * Holds the state, user events and one-off effects of a form for donating to a campaign. UiState
 * keeps the amount as raw typed text and derives both the numeric amount and whether paying is
 * allowed from it. Event values describe form edits and button presses, while Effect values carry
 * messages and back navigation.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.donate

object DonateCampaignContract {

    data class UiState(
        val campaignId: String? = null,
        val campaignTitle: String = "کمک به پویش",
        val amountInput: String = "",
        val selectedPresetAmount: Long? = null,
        val donorName: String = "",
        val donorMobile: String = "",
        val description: String = "",
        val isAnonymous: Boolean = false,
        val isLoading: Boolean = false,
        val isSubmitting: Boolean = false,
        val paymentResult: PaymentResultUi? = null,
        val errorMessage: String? = null,
        val minAmount: Long = 10_000L,
        val presetAmounts: List<Long> = listOf(50_000L, 100_000L, 200_000L, 500_000L)
    ) {
        // Amount typed by the user, with thousands separators removed
        val parsedAmount: Long?
            get() = amountInput.replace(",", "").toLongOrNull()

        val canSubmit: Boolean
            get() {
                val amount = parsedAmount
                // Paying is allowed only when no submit is running and the amount reaches
                // minAmount. Text that does not parse counts as zero, so empty text or "abc"
                // blocks paying, while "10,000" parses to 10000 and passes the default minimum.
                return !isSubmitting && (amount ?: 0L) >= minAmount
            }
    }

    /**
     * Outcome of a payment attempt; trackingCode is nullable.
     */
    data class PaymentResultUi(
        val success: Boolean,
        val amount: Long,
        val trackingCode: String?,
        val message: String
    )

    sealed interface Event {
        /**
         * Both fields are nullable, matching the nullable campaignId in UiState.
         */
        data class Initialize(
            val campaignId: String?,
            val campaignTitle: String?
        ) : Event

        data class OnDonorNameChanged(val value: String) : Event
        data class OnDonorMobileChanged(val value: String) : Event
        data class OnDescriptionChanged(val value: String) : Event
        data class OnAmountChanged(val value: String) : Event
        data class OnPresetAmountClicked(val amount: Long) : Event
        data class OnAnonymousChanged(val value: Boolean) : Event

        data object OnPayClicked : Event
        data object OnRetryPaymentClicked : Event
        data object OnDismissResult : Event
        data object OnBackClicked : Event
    }

    /**
     * Effects are one-time actions, unlike UiState.
     */
    sealed interface Effect {
        data class ShowMessage(val message: String) : Effect
        data object NavigateBack : Effect
    }
}
