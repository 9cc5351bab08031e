package ir.ralrovio.app.gazekala.ui.screens.checkout

import androidx.lifecycle.viewModelScope
import ir.ralrovio.app.gazekala.data.repository.CartRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetAddressesUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetOrderQuoteUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetOrderStatusUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetShippingMethodsUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetWalletPaymentQuoteUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PayOrderUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PlaceOrderUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PreviewDiscountUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import ir.ralrovio.app.gazekala.util.parseIso8601Millis
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Drives the checkout flow through the REVIEW, PAYMENT and RESULT steps. Screen state lives in one
 * StateFlow, and one-shot navigation or message events go through a channel.
 */
class CheckoutViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    private val getAddressesUseCase: GetAddressesUseCase,
    private val getShippingMethodsUseCase: GetShippingMethodsUseCase,
    private val previewDiscountUseCase: PreviewDiscountUseCase,
    private val getOrderQuoteUseCase: GetOrderQuoteUseCase,
    private val placeOrderUseCase: PlaceOrderUseCase,
    private val payOrderUseCase: PayOrderUseCase,
    private val getOrderStatusUseCase: GetOrderStatusUseCase,
    private val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val getWalletPaymentQuoteUseCase: GetWalletPaymentQuoteUseCase,
    globalErrorHandler: GlobalErrorHandler
) : BaseViewModel(globalErrorHandler) {

    private var quoteJob: Job? = null
    private var reservationJob: Job? = null
    private var shippingJob: Job? = null

    private val _uiState = MutableStateFlow(CheckoutUiState())
    /**
     * With BUFFERED, events sent while nothing collects are held until the buffer fills.
     * receiveAsFlow hands each event to exactly one collector.
     */
    private val _events = Channel<CheckoutUiEvent>(Channel.BUFFERED)

    val uiState = _uiState.asStateFlow()
    val events = _events.receiveAsFlow()

    /**
     * Idempotency key sent when placing the order. It is created once per view model
     * and reused for every place-order request.
     */
    private val orderIdempotencyKey: String = UUID.randomUUID().toString()

    /**
     * Idempotency key sent with payment requests. It is replaced by [retryPayment].
     */
    private var paymentIdempotencyKey: String = UUID.randomUUID().toString()

    fun onAction(action: CheckoutAction) {
        when (action) {
            CheckoutAction.Load -> initialize()
            CheckoutAction.BackClick -> handleBackClick()
            // The placed order is kept, so continuing again reuses it instead of placing a new
            // one.
            CheckoutAction.BackStep -> _uiState.update {
                it.copy(step = CheckoutStep.REVIEW)
            }
            // The picker stays closed once the order is placed, because its address can no longer
            // change.
            CheckoutAction.OpenAddressPicker -> if (!_uiState.value.isOrderPlaced) {
                _uiState.update { s -> s.copy(showAddressPicker = true) }
            }
            CheckoutAction.DismissAddressPicker ->
                _uiState.update { it.copy(showAddressPicker = false) }
            is CheckoutAction.AddressSelected -> selectAddress(action.addressId)
            CheckoutAction.AddAddressClick -> sendEvent(CheckoutUiEvent.NavigateToAddAddress)
            CheckoutAction.ManageAddressesClick -> sendEvent(CheckoutUiEvent.NavigateToAddressList)
            CheckoutAction.RetryAddresses -> loadAddresses()
            CheckoutAction.RefreshOnResume -> refreshOnResume()
            is CheckoutAction.ShipmentSelected -> selectShipment(action.shipmentId)
            CheckoutAction.RetryShipping -> _uiState.value.selectedAddressId?.let(::loadShippingMethods)
            is CheckoutAction.DiscountCodeChanged -> _uiState.update {
                // Editing the code clears the error but keeps any applied discount until Apply or
                // Remove.
                it.copy(discountCode = action.code, discountError = null)
            }
            CheckoutAction.ApplyDiscount -> applyDiscount()
            CheckoutAction.RemoveDiscount -> removeDiscount()
            CheckoutAction.ContinueToPayment -> continueToPayment()
            CheckoutAction.RetryWallet -> loadWallet()
            CheckoutAction.RetryWalletQuote ->
                _uiState.value.placedOrder?.let { loadWalletQuote(it.orderId) }
            CheckoutAction.ChargeWalletClick ->
                sendEvent(CheckoutUiEvent.NavigateToChargeWallet)
            is CheckoutAction.PaymentSourceSelected ->
                _uiState.update { it.copy(paymentSource = action.source) }
            is CheckoutAction.UseSalavatChanged -> onUseSalavatChanged(action.enabled)
            CheckoutAction.ConfirmPayment -> confirmPayment()
            is CheckoutAction.PinVerified -> payWithWallet(action.pinToken)
            CheckoutAction.DismissPinSheet ->
                _uiState.update { it.copy(showPinSheet = false) }
            CheckoutAction.CheckOrderStatus -> checkOrderStatus()
            CheckoutAction.RetryPayment -> retryPayment()
            CheckoutAction.ViewOrderClick -> _uiState.value.placedOrder?.let {
                sendEvent(CheckoutUiEvent.NavigateToOrder(it.orderId))
            }
            // A failed result goes back, and any other result goes home.
            CheckoutAction.DoneClick -> sendEvent(
                if (_uiState.value.resultVariant == ResultVariant.FAILED) {
                    CheckoutUiEvent.NavigateBack
                } else {
                    CheckoutUiEvent.NavigateHome
                }
            )
        }
    }

    private fun initialize() {
        viewModelScope.launch {
            // Refresh once when the cached cart is empty.
            if (cartRepository.observeCart().first().isEmpty()) cartRepository.refresh()
            // Reading again picks up what the refresh stored. If the cart is still empty,
            // addresses and wallet are never loaded and isInitializing stays set.
            val items = cartRepository.observeCart().first()
            if (items.isEmpty()) {
                sendEvent(CheckoutUiEvent.ShowMessage(EMPTY_CART_MESSAGE))
                sendEvent(CheckoutUiEvent.NavigateBack)
                return@launch
            }
            _uiState.update { it.copy(cartItems = items) }
            // Addresses and wallet load in separate coroutines, so neither waits for the other.
            loadAddresses()
            loadWallet()
        }
    }

    /**
     * Clears the initial loading flag if it is still set.
     */
    private fun finishInitialLoad() {
        // This runs on every address result, success or error. Only the first one clears the flag,
        // and that is what lets refreshOnResume run.
        if (_uiState.value.isInitializing) {
            _uiState.update { it.copy(isInitializing = false) }
        }
    }

    private fun loadAddresses() {
        viewModelScope.launch {
            _uiState.update { it.copy(addressesLoading = true, addressesError = null) }
            // Each Success re-reconciles the selection, so a repeated emission does not reload
            // shipping unless the selection changed.
            getAddressesUseCase().collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        finishInitialLoad()
                        // Reconcile the current selection with the fresh list.
                        val previousId = _uiState.value.selectedAddressId
                        // reconcile decides which selection to keep for the fresh list, and it may
                        // be null.
                        with(AddressValidation.reconcile(previousId, result.data)) {
                            _uiState.update {
                                it.copy(
                                    addressesLoading = false,
                                    addresses = result.data,
                                    selectedAddressId = selectedAddressId
                                )
                            }
                            // Reload shipping only when the selection changed.
                            if (selectedAddressId != null && selectedAddressId != previousId) {
                                loadShippingMethods(selectedAddressId)
                            }
                        }
                    }
                    is Resource.Error -> {
                        finishInitialLoad()
                        _uiState.update {
                            it.copy(
                                addressesLoading = false,
                                addressesError = result.message
                            )
                        }
                    }
                }
            }
        }
    }

    private fun selectAddress(addressId: Int) {
        if (_uiState.value.isOrderPlaced) return
        val current = _uiState.value.selectedAddressId
        // Choosing the current address only closes the picker and keeps the shipping and quote
        // data.
        if (current == addressId) {
            _uiState.update { it.copy(showAddressPicker = false) }
            return
        }
        // A different address changes the destination, so the previous shipment and
        // quote are cleared before shipping is loaded for the new address.
        _uiState.update {
            it.copy(
                selectedAddressId = addressId,
                showAddressPicker = false,
                shippingMethods = emptyList(),
                selectedShipmentId = null,
                quote = null
            )
        }
        loadShippingMethods(addressId)
    }

    private fun loadShippingMethods(addressId: Int) {
        // A request for an earlier address is cancelled when a new one starts.
        shippingJob?.cancel()
        shippingJob = viewModelScope.launch {
            _uiState.update { it.copy(shippingLoading = true, shippingError = null) }
            getShippingMethodsUseCase(addressId).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> _uiState.update {
                        // A fresh list always clears the shipment choice, so the buyer must pick
                        // again. The quote is not touched here.
                        it.copy(
                            shippingLoading = false,
                            shippingMethods = result.data,
                            selectedShipmentId = null
                        )
                    }
                    is Resource.Error -> _uiState.update {
                        it.copy(shippingLoading = false, shippingError = result.message)
                    }
                }
            }
        }
    }

    private fun selectShipment(shipmentId: Int) {
        if (_uiState.value.isOrderPlaced) return
        // Picking the shipment that is already selected does not trigger a new quote.
        if (_uiState.value.selectedShipmentId == shipmentId) return
        _uiState.update { it.copy(selectedShipmentId = shipmentId) }
        refreshQuote()
    }

    /** Reloads the price quote for the current address, shipment and discount. */
    private fun refreshQuote() {
        val state = _uiState.value
        // No quote is requested until both an address and a shipment are chosen.
        val addressId = state.selectedAddressId ?: return
        val shipmentId = state.selectedShipmentId ?: return
        // The previous quote request is cancelled so an older response cannot overwrite the newer
        // one.
        quoteJob?.cancel()
        quoteJob = viewModelScope.launch {
            _uiState.update { it.copy(quoteLoading = true, quoteError = null) }
            // The discount code comes from the snapshot taken above.
            getOrderQuoteUseCase(addressId, shipmentId, state.appliedDiscount?.code)
                .collect { result ->
                    when (result) {
                        is Resource.Loading -> Unit
                        is Resource.Success -> _uiState.update {
                            it.copy(
                                quoteLoading = false,
                                quote = result.data
                            )
                        }
                        is Resource.Error -> _uiState.update {
                            it.copy(quoteLoading = false, quoteError = result.message)
                        }
                    }
                }
        }
    }

    /**
     * The trimmed code is sent. A blank code or an already placed order does nothing. Success sets
     * only appliedDiscount.
     */
    private fun applyDiscount() {
        val code = _uiState.value.discountCode.trim()
        if (code.isEmpty() || _uiState.value.isOrderPlaced) return
        viewModelScope.launch {
            _uiState.update { it.copy(discountLoading = true, discountError = null) }
            previewDiscountUseCase(code).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> _uiState.update {
                        it.copy(
                            discountLoading = false,
                            appliedDiscount = result.data
                        )
                    }
                    is Resource.Error -> _uiState.update {
                        it.copy(discountLoading = false, discountError = result.message)
                    }
                }
            }
        }
    }

    private fun removeDiscount() {
        if (_uiState.value.isOrderPlaced) return
        // The entered text is cleared together with the applied discount.
        _uiState.update { it.copy(appliedDiscount = null, discountError = null, discountCode = "") }
        // The quote is requested again without a discount. Without a chosen shipment, nothing is
        // requested.
        refreshQuote()
    }

    private fun continueToPayment() {
        val state = _uiState.value
        // An order that was already placed is not placed again.
        state.placedOrder?.let { placed ->
            _uiState.update { it.copy(step = CheckoutStep.PAYMENT) }
            // Returning to payment restarts the countdown, which cancels any earlier one first.
            startReservationCountdown(placed.reservedUntil)
            return
        }
        // Both an address and a shipment are needed to place the order.
        val addressId = state.selectedAddressId ?: return
        val shipmentId = state.selectedShipmentId ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }
            // The order key is fixed for this view model, so resubmitting after an error reuses
            // it.
            placeOrderUseCase(
                deliveryAddressId = addressId,
                shipmentId = shipmentId,
                discountCode = state.appliedDiscount?.code,
                idempotencyKey = orderIdempotencyKey
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        val placed = result.data
                        _uiState.update {
                            it.copy(
                                isSubmitting = false,
                                placedOrder = placed,
                                step = CheckoutStep.PAYMENT
                            )
                        }
                        // The countdown starts after placedOrder is stored.
                        startReservationCountdown(placed.reservedUntil)
                    }
                    is Resource.Error -> _uiState.update {
                        // A failed placement stays on the current step and reports through
                        // payError.
                        it.copy(isSubmitting = false, payError = result.message)
                    }
                }
            }
        }
    }

    /**
     * Re-syncs the data of the current step after returning to the screen. Skipped
     * while the initial load is still running.
     */
    private fun refreshOnResume() {
        val state = _uiState.value
        if (state.isInitializing) return
        when (state.step) {
            CheckoutStep.REVIEW -> loadAddresses()
            CheckoutStep.PAYMENT -> {
                loadWallet()
                // The wallet quote needs an order id, so it loads only once an order exists.
                state.placedOrder?.let { loadWalletQuote(it.orderId) }
            }
            CheckoutStep.RESULT -> Unit
        }
    }

    private fun loadWallet() {
        viewModelScope.launch {
            _uiState.update { it.copy(walletLoading = true, walletError = null) }
            getWalletInfoUseCase().collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> _uiState.update {
                        it.copy(walletLoading = false, wallet = result.data)
                    }
                    is Resource.Error -> _uiState.update {
                        it.copy(walletLoading = false, walletError = result.message)
                    }
                }
            }
        }
    }

    private fun loadWalletQuote(orderId: Long) {
        viewModelScope.launch {
            _uiState.update { it.copy(walletQuoteLoading = true, walletQuoteError = null) }
            getWalletPaymentQuoteUseCase(orderId).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> _uiState.update {
                        it.copy(
                            walletQuoteLoading = false,
                            walletQuote = result.data
                        )
                    }
                    is Resource.Error -> _uiState.update {
                        it.copy(walletQuoteLoading = false, walletQuoteError = result.message)
                    }
                }
            }
        }
    }

    private fun onUseSalavatChanged(enabled: Boolean) {
        _uiState.update { it.copy(useSalavat = enabled) }
        // Before an order is placed, toggling only stores the flag.
        _uiState.value.placedOrder?.let { loadWalletQuote(it.orderId) }
    }

    private fun confirmPayment() {
        val state = _uiState.value
        // Without a placed order there is nothing to pay, and the action is ignored.
        val order = state.placedOrder ?: return
        // An expired reservation fails before any wallet or gateway call is made.
        if (state.isReservationExpired) {
            _uiState.update {
                it.copy(
                    step = CheckoutStep.RESULT,
                    payError = RESERVATION_EXPIRED_MESSAGE,
                    resultVariant = ResultVariant.FAILED
                )
            }
            return
        }
        when (state.paymentSource) {
            // The wallet path only opens the PIN sheet. The payment itself starts on PinVerified.
            PaymentSource.WALLET -> _uiState.update { it.copy(showPinSheet = true) }
            PaymentSource.ZARINPAL -> payWithGateway(order.orderId, GATEWAY_ZARINPAL)
            PaymentSource.IDPAY -> payWithGateway(order.orderId, GATEWAY_IDPAY)
        }
    }

    private fun payWithWallet(pinToken: String) {
        // useSalavat is read from this snapshot, not from state at the time the request runs.
        val state = _uiState.value
        val order = state.placedOrder ?: return
        // The PIN sheet closes and the submitting flag is set before the request starts, so the UI
        // changes at once.
        _uiState.update { it.copy(showPinSheet = false, isSubmitting = true) }
        viewModelScope.launch {
            // The same payment key is used by wallet and gateway attempts until retryPayment
            // replaces it.
            payOrderUseCase.withWallet(
                orderId = order.orderId,
                pinToken = pinToken,
                useSalavat = state.useSalavat,
                idempotencyKey = paymentIdempotencyKey
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        _uiState.update { it.copy(isSubmitting = false) }
                        onPaid()
                    }
                    is Resource.Error -> _uiState.update {
                        it.copy(isSubmitting = false, payError = result.message)
                    }
                }
            }
        }
    }

    private fun payWithGateway(orderId: Long, gateway: String) {
        // This is read before the update so the request uses the flag as it was when payment was
        // confirmed.
        val useSalavat = _uiState.value.useSalavat
        _uiState.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            payOrderUseCase.withGateway(
                orderId = orderId,
                gateway = gateway,
                useSalavat = useSalavat,
                idempotencyKey = paymentIdempotencyKey
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> _uiState.update {
                        // Success here only means the gateway request was accepted, not that the
                        // order is paid. The awaiting flag enables checkOrderStatus and keeps a
                        // lapsing reservation from failing the checkout.
                        it.copy(isSubmitting = false, awaitingGatewayReturn = true)
                    }
                    is Resource.Error -> _uiState.update {
                        it.copy(isSubmitting = false, payError = result.message)
                    }
                }
            }
        }
    }

    private fun checkOrderStatus() {
        val state = _uiState.value
        val order = state.placedOrder ?: return
        // A status check only makes sense after a gateway handoff. The in-flight flag stops
        // overlapping checks.
        if (!state.awaitingGatewayReturn || state.isCheckingOrderStatus) return
        viewModelScope.launch {
            _uiState.update { it.copy(isCheckingOrderStatus = true) }
            getOrderStatusUseCase(order.orderId).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        _uiState.update { it.copy(isCheckingOrderStatus = false) }
                        // An unpaid status leaves the checkout waiting on the gateway, so a later
                        // check can still complete it. An error clears only the checking flag and
                        // shows nothing.
                        if (result.data.isPaid) onPaid()
                    }
                    is Resource.Error -> _uiState.update {
                        it.copy(isCheckingOrderStatus = false)
                    }
                }
            }
        }
    }

    private fun onPaid() {
        // The countdown is stopped first so a lapse cannot turn a paid checkout into a failure.
        reservationJob?.cancel()
        // The cart is refreshed before the result is shown.
        viewModelScope.launch {
            cartRepository.refresh()
            _uiState.update {
                it.copy(
                    step = CheckoutStep.RESULT,
                    isSubmitting = false,
                    resultVariant = ResultVariant.PAID,
                    awaitingGatewayReturn = false
                )
            }
        }
    }

    /**
     * In this class this is reached only from the reservation lapse.
     */
    private fun onPaymentFailed(message: String) {
        _uiState.update {
            it.copy(
                step = CheckoutStep.RESULT,
                isSubmitting = false,
                resultVariant = ResultVariant.FAILED,
                awaitingGatewayReturn = false,
                isCheckingOrderStatus = false,
                payError = message
            )
        }
    }

    /**
     * After an expiry, the state is left as it is and the buyer is sent back.
     */
    private fun retryPayment() {
        // A lapsed reservation cannot be paid — send the buyer back.
        if (_uiState.value.isReservationExpired) {
            sendEvent(CheckoutUiEvent.NavigateBack)
            return
        }
        // A retry is a new payment attempt and gets a new payment key; the order key
        // stays the same.
        paymentIdempotencyKey = UUID.randomUUID().toString()
        // The countdown is not restarted here.
        _uiState.update {
            it.copy(
                step = CheckoutStep.PAYMENT,
                resultVariant = null,
                awaitingGatewayReturn = false,
                payError = null
            )
        }
    }

    // ── Reservation countdown ──────────────────────────────────────────────

    private fun startReservationCountdown(reservedUntil: String?) {
        reservationJob?.cancel()
        // When reservedUntil is null or does not parse, no countdown runs. Any earlier countdown
        // has already been stopped by then.
        val expiry = reservedUntil?.let(::parseIso8601Millis) ?: return
        reservationJob = viewModelScope.launch {
            while (isActive) {
                // Integer division truncates toward zero. For example, 61,900 ms left gives 61 and
                // 900 ms left gives 0. So the lapse fires when the count reaches 0, even though up
                // to 999 ms may still remain.
                val remaining = (expiry - System.currentTimeMillis()) / 1000
                // This is clamped so the UI never shows a negative count once the expiry has
                // passed.
                _uiState.update { it.copy(reservationSeconds = maxOf(remaining, 0L)) }
                if (remaining <= 0L) {
                    onReservationLapsed()
                    break
                }
                // The remaining time is recomputed from the clock on every tick, so late delays do
                // not add up into a drifting count.
                delay(1_000)
            }
        }
    }

    /**
     * The reservation has run out. The checkout fails unless it already has a result,
     * is waiting for the gateway or is submitting a payment.
     */
    private fun onReservationLapsed() {
        val state = _uiState.value
        // The loop stops after this call, so a lapse skipped here because of a pending gateway
        // return or submission is never re-checked by the countdown.
        if (state.step == CheckoutStep.RESULT || state.awaitingGatewayReturn || state.isSubmitting) {
            return
        }
        onPaymentFailed(RESERVATION_EXPIRED_MESSAGE)
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    private fun handleBackClick() {
        // While paying, back steps the flow back to the review screen instead of leaving it.
        if (_uiState.value.step == CheckoutStep.PAYMENT) {
            _uiState.update { it.copy(step = CheckoutStep.REVIEW) }
        } else {
            sendEvent(CheckoutUiEvent.NavigateBack)
        }
    }

    private fun sendEvent(event: CheckoutUiEvent) {
        // Sending from a coroutine keeps callers from suspending when the buffer is full.
        viewModelScope.launch { _events.send(event) }
    }

    private companion object {
        const val GATEWAY_ZARINPAL = "zarinpal"
        const val GATEWAY_IDPAY = "idpay"
        const val EMPTY_CART_MESSAGE = "سبد خرید شما خالی است"
        const val RESERVATION_EXPIRED_MESSAGE =
            "مهلت پرداخت این سفارش به پایان رسیده است"
    }
}
