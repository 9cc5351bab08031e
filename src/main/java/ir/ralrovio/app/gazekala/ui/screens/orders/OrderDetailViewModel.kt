/*
 * Drives an order detail screen: it loads an order and the user's wallet, shows a reservation
 * countdown while the order is unpaid, and pays either from the wallet after a PIN step or through
 * an external payment gateway. UI actions enter through onAction, which changes one
 * OrderDetailUiState flow and sends one-off events (navigate back, messages, payment URLs) over a
 * buffered channel. Every payment attempt reuses one idempotency key until a payment fails. After
 * a payment the order is reloaded with afterPayment set, and a gateway hand-off is followed up
 * when CheckStatusAfterGateway arrives while awaitingGatewayReturn is set.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.screens.checkout.PaymentSource
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PayOrderUseCase
import ir.ralrovio.app.gazekala.ui.screens.orders.domain.usecase.GetOrderDetailUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import ir.ralrovio.app.gazekala.util.parseIso8601Millis
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class OrderDetailViewModel @Inject constructor(
    private val getOrderDetailUseCase: GetOrderDetailUseCase,
    private val payOrderUseCase: PayOrderUseCase,
    private val getWalletInfoUseCase: GetWalletInfoUseCase,
    globalErrorHandler: GlobalErrorHandler
) : BaseViewModel(globalErrorHandler) {

    /**
     * Remembered from Load so that Retry and CheckStatusAfterGateway can reload; while it is null
     * both of those actions do nothing.
     */
    private var orderId: Long? = null
    /**
     * The running countdown coroutine, cancelled before a new one starts or when the order is no
     * longer unpaid, so at most one countdown updates the state.
     */
    private var reservationJob: Job? = null

    private val _uiState = MutableStateFlow(OrderDetailUiState())
    val uiState: StateFlow<OrderDetailUiState> = _uiState.asStateFlow()

    /**
     * Buffered, so events sent before the UI starts collecting are queued instead of lost;
     * receiveAsFlow hands each event to only one collector.
     */
    private val _events = Channel<OrderDetailUiEvent>(Channel.BUFFERED)
    val events: Flow<OrderDetailUiEvent> = _events.receiveAsFlow()

    /** Sent with each payment request; regenerated after a failed payment. */
    private var paymentIdempotencyKey: String = UUID.randomUUID().toString()

    fun onAction(action: OrderDetailAction) {
        when (action) {
            is OrderDetailAction.Load -> {
                // Only Load fetches the wallet; Retry reloads the order alone.
                orderId = action.orderId
                load(action.orderId)
                loadWallet()
            }
            OrderDetailAction.Retry -> orderId?.let { load(it) }
            OrderDetailAction.BackClick -> sendEvent(OrderDetailUiEvent.NavigateBack)
            OrderDetailAction.PayClick -> {
                // Opening the sheet clears the error from an earlier failed attempt.
                _uiState.update { it.copy(showPaymentSheet = true, paymentError = null) }
            }
            OrderDetailAction.DismissPaymentSheet -> {
                _uiState.update { it.copy(showPaymentSheet = false) }
            }
            is OrderDetailAction.PaymentSourceSelected -> {
                _uiState.update { it.copy(paymentSource = action.source) }
            }
            is OrderDetailAction.UseSalavatChanged -> {
                _uiState.update { it.copy(useSalavat = action.enabled) }
            }
            OrderDetailAction.ConfirmPayment -> confirmPayment()
            is OrderDetailAction.PinVerified -> payWithWallet(action.pinToken)
            OrderDetailAction.DismissPinSheet -> {
                _uiState.update { it.copy(showPinSheet = false) }
            }
            OrderDetailAction.CheckStatusAfterGateway -> checkStatusAfterGateway()
        }
    }

    /**
     * Each call launches its own collection; afterPayment changes only how an error is recorded.
     */
    private fun load(id: Long, afterPayment: Boolean = false) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            getOrderDetailUseCase(id).collect { resource ->
                when (resource) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        val order = resource.data
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                order = order
                            )
                        }
                        // An unpaid order restarts the countdown from its reservedUntil; any other
                        // order stops the timer and hides the remaining seconds.
                        if (order.isUnpaid) {
                            startReservationCountdown(order.reservedUntil)
                        } else {
                            reservationJob?.cancel()
                            _uiState.update { it.copy(reservationSecondsLeft = null) }
                        }
                    }
                    is Resource.Error -> {
                        // The OR keeps an already set flag; only checkStatusAfterGateway or
                        // onPaymentFailed clears it.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = resource.message,
                                // After a payment, keep the loaded order and flag
                                // that its status still needs to be verified.
                                awaitingGatewayReturn = it.awaitingGatewayReturn ||
                                    (afterPayment && it.order != null)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Loading and Error results are ignored, so the wallet keeps its previous value, null until a
     * first success.
     */
    private fun loadWallet() {
        viewModelScope.launch {
            getWalletInfoUseCase().collect { resource ->
                if (resource is Resource.Success) {
                    _uiState.update { it.copy(wallet = resource.data) }
                }
            }
        }
    }

    /**
     * Does nothing until an order is loaded. Choosing the wallet does not pay yet: it swaps the
     * payment sheet for the PIN sheet, and the payment runs when PinVerified delivers a token.
     */
    private fun confirmPayment() {
        val state = _uiState.value
        val order = state.order ?: return
        val id = order.orderId
        when (state.paymentSource) {
            PaymentSource.WALLET -> _uiState.update {
                it.copy(showPaymentSheet = false, showPinSheet = true)
            }
            PaymentSource.ZARINPAL -> payWithGateway(id, GATEWAY_ZARINPAL)
            PaymentSource.IDPAY -> payWithGateway(id, GATEWAY_IDPAY)
        }
    }

    private fun payWithWallet(pinToken: String) {
        // The snapshot is read before the sheet flags change, so useSalavat is the value chosen
        // when the PIN was verified.
        val state = _uiState.value
        val order = state.order ?: return
        val id = order.orderId
        _uiState.update {
            it.copy(showPinSheet = false, isPaying = true, paymentError = null)
        }
        viewModelScope.launch {
            payOrderUseCase.withWallet(
                id,
                pinToken,
                state.useSalavat,
                paymentIdempotencyKey
            ).collect { resource ->
                when (resource) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        _uiState.update { it.copy(isPaying = false) }
                        // Reloading shows the order's new status; afterPayment makes a failed
                        // reload flag the order for a later status check.
                        load(id, afterPayment = true)
                    }
                    is Resource.Error -> onPaymentFailed(resource.message)
                }
            }
        }
    }

    private fun payWithGateway(orderId: Long, gateway: String) {
        // Read before the state update that closes the sheet, fixing the Salavat choice for this
        // request.
        val useSalavat = _uiState.value.useSalavat
        _uiState.update {
            it.copy(showPaymentSheet = false, isPaying = true, paymentError = null)
        }
        viewModelScope.launch {
            payOrderUseCase.withGateway(
                orderId,
                gateway,
                useSalavat,
                paymentIdempotencyKey
            ).collect { resource ->
                when (resource) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        val url = resource.data.paymentUrl
                        // A non-blank URL means the user must finish on the gateway, so the screen
                        // is flagged as awaiting the return; a null or blank URL is handled as
                        // finished and the order is reloaded at once.
                        if (!url.isNullOrBlank()) {
                            _uiState.update {
                                it.copy(
                                    isPaying = false,
                                    awaitingGatewayReturn = true
                                )
                            }
                            sendEvent(OrderDetailUiEvent.OpenPaymentUrl(url))
                        } else {
                            _uiState.update { it.copy(isPaying = false) }
                            load(orderId, afterPayment = true)
                        }
                    }
                    is Resource.Error -> onPaymentFailed(resource.message)
                }
            }
        }
    }

    private fun checkStatusAfterGateway() {
        val id = orderId ?: return
        // Runs only when a return is awaited and no load is running, and clears the flag first so
        // repeated calls reload once. Example: flag true, reload fails with the order loaded, the
        // error branch computes false || (true && true) and sets the flag again, so the next call
        // retries.
        if (_uiState.value.awaitingGatewayReturn && !_uiState.value.isLoading) {
            _uiState.update { it.copy(awaitingGatewayReturn = false) }
            load(id, afterPayment = true)
        }
    }

    private fun onPaymentFailed(message: String) {
        // Only a failure replaces the key, so the next attempt goes out as a new request; after
        // success the same key stays.
        paymentIdempotencyKey = UUID.randomUUID().toString()
        _uiState.update {
            it.copy(
                isPaying = false,
                awaitingGatewayReturn = false,
                paymentError = message
            )
        }
        // The message is kept in paymentError for the sheet and also sent once as a ShowMessage
        // event.
        sendEvent(OrderDetailUiEvent.ShowMessage(message))
    }

    private fun startReservationCountdown(reservedUntil: String?) {
        reservationJob?.cancel()
        // With a null reservedUntil, or a parse that yields null, no countdown starts after the
        // old one is cancelled.
        val expiresAt = reservedUntil?.parseIso8601Millis() ?: return
        reservationJob = viewModelScope.launch {
            while (isActive) {
                // Example: expiry 90,500 ms ahead gives 90 seconds, since integer division
                // truncates; an expiry in the past gives a negative value, raised to 0. The upper
                // clamp keeps toInt from overflowing when the expiry is very far away.
                val remaining = ((expiresAt - System.currentTimeMillis()) / 1_000)
                    .coerceAtMost(Int.MAX_VALUE.toLong())
                    .toInt()
                    .coerceAtLeast(0)
                _uiState.update { it.copy(reservationSecondsLeft = remaining) }
                // The loop publishes 0 once and then ends, so an expired reservation shows 0
                // rather than going stale.
                if (remaining <= 0) break
                delay(1_000)
            }
        }
    }

    private fun sendEvent(event: OrderDetailUiEvent) {
        // Launched so callers never suspend; send waits only if the buffer is full.
        viewModelScope.launch { _events.send(event) }
    }

    /**
     * Gateway names passed to withGateway for the ZARINPAL and IDPAY payment sources.
     */
    private companion object {
        const val GATEWAY_ZARINPAL = "zarinpal"
        const val GATEWAY_IDPAY = "idpay"
    }
}
