/*
 * Drives a three-step checkout: review (address, shipment, discount and price quote), payment, and
 * result. The UI sends every CheckoutAction to onAction, which routes it to a method. Most methods
 * set loading flags in the single CheckoutUiState flow, launch a coroutine in viewModelScope and
 * hand the use case's flow to a collector built with this view model. One-off navigation and
 * messages go out through a buffered channel exposed as events. The main path runs from initialize
 * (cart, addresses, wallet) through address, shipment and quote, then continueToPayment (place
 * order, start the reservation countdown) and confirmPayment (PIN sheet or gateway), ending in
 * onPaid or onPaymentFailed.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.CartRepository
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt-injected view model; the error handler is only passed on to BaseViewModel and is not kept
 * here.
 */
@HiltViewModel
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

    /**
     * Holds the running quote request so selectAddress and refreshQuote can cancel it and only the
     * newest quote lands in state.
     */
    private var quoteJob: Job? = null
    /**
     * Holds the running reservation countdown; startReservationCountdown and onPaid cancel it, so
     * at most one countdown runs.
     */
    private var reservationJob: Job? = null
    /**
     * Holds the running shipping request; loadShippingMethods cancels it before starting another.
     */
    private var shippingJob: Job? = null

    /**
     * Internal rather than private so code in the same module outside this class, such as the
     * collectors constructed with this view model, can update the state.
     */
    internal val _uiState = MutableStateFlow(CheckoutUiState())
    /**
     * A buffered channel lets sendEvent queue events while nothing collects; receiveAsFlow hands
     * each event to one collector only and does not replay it.
     */
    private val _events = Channel<CheckoutUiEvent>(Channel.BUFFERED)

    /**
     * Read-only view of the state for the UI.
     */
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

    /**
     * Single entry point for UI input; every action is handled synchronously here or by starting a
     * coroutine.
     */
    fun onAction(action: CheckoutAction) {
        when (action) {
            CheckoutAction.Load -> initialize()
            CheckoutAction.BackClick -> handleBackClick()
            // Unlike BackClick, this always returns to REVIEW and never leaves the screen.
            CheckoutAction.BackStep -> _uiState.update {
                it.copy(step = CheckoutStep.REVIEW)
            }
            // Once the order is placed the address can no longer change, so the picker stays
            // closed; selectAddress has the same guard.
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
            // Does nothing when no address is selected yet.
            CheckoutAction.RetryShipping -> _uiState.value.selectedAddressId?.let(::loadShippingMethods)
            is CheckoutAction.DiscountCodeChanged -> _uiState.update {
                it.copy(discountCode = action.code, discountError = null)
            }
            CheckoutAction.ApplyDiscount -> applyDiscount()
            CheckoutAction.RemoveDiscount -> removeDiscount()
            CheckoutAction.ContinueToPayment -> continueToPayment()
            CheckoutAction.RetryWallet -> loadWallet()
            // The wallet quote is keyed by the placed order id, so this does nothing before an
            // order exists.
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
            // Ignored until an order has been placed.
            CheckoutAction.ViewOrderClick -> _uiState.value.placedOrder?.let {
                sendEvent(CheckoutUiEvent.NavigateToOrder(it.orderId))
            }
            // A FAILED result goes back; PAID or no result goes home.
            CheckoutAction.DoneClick -> sendEvent(
                if (_uiState.value.resultVariant == ResultVariant.FAILED) {
                    CheckoutUiEvent.NavigateBack
                } else {
                    CheckoutUiEvent.NavigateHome
                }
            )
        }
    }

    /**
     * Reads the first cart emission; if it is empty, refreshes once and reads again. If it is
     * still empty, the message event is sent before the back event and nothing else loads.
     */
    private fun initialize() {
        viewModelScope.launch {
            // Refresh once when the cached cart is empty.
            if (cartRepository.observeCart().first().isEmpty()) cartRepository.refresh()
            val items = cartRepository.observeCart().first()
            if (items.isEmpty()) {
                sendEvent(CheckoutUiEvent.ShowMessage(EMPTY_CART_MESSAGE))
                sendEvent(CheckoutUiEvent.NavigateBack)
                return@launch
            }
            // Items are stored before the address and wallet loads start; those two run as
            // separate coroutines and may finish in either order.
            _uiState.update { it.copy(items = items) }
            loadAddresses()
            loadWallet()
        }
    }

    /**
     * Clears the initial loading flag if it is still set.
     */
    internal fun finishInitialLoad() {
        // The load runs addresses, then shipping, then the quote; whichever of them ends the chain
        // calls this. Only the first call clears the flag, and that is what lets refreshOnResume
        // run.
        if (_uiState.value.isInitializing) {
            _uiState.update { it.copy(isInitializing = false) }
        }
    }

    /**
     * Not tracked by a job, so a retry or resume can overlap an earlier load. The loading flag and
     * error are reset before collecting.
     */
    private fun loadAddresses() {
        viewModelScope.launch {
            _uiState.update { it.copy(isAddressLoading = true, addressError = null) }
            getAddressesUseCase().collect(LoadAddressesCollector(this@CheckoutViewModel))
        }
    }

    /**
     * Re-selecting the current address only closes the picker and reloads nothing.
     */
    private fun selectAddress(addressId: Int) {
        if (_uiState.value.isOrderPlaced) return
        val current = _uiState.value.selectedAddressId
        if (current == addressId) {
            _uiState.update { it.copy(showAddressPicker = false) }
            return
        }
        // A different address changes the destination, so the previous shipment and
        // quote are cleared before shipping is loaded for the new address.
        quoteJob?.cancel()
        // isQuoteLoading is reset here because the cancelled quote job may have left it true.
        _uiState.update {
            it.copy(
                selectedAddressId = addressId,
                isQuoteLoading = false,
                showAddressPicker = false,
                shippingMethods = emptyList(),
                selectedShipmentId = null,
                quote = null
            )
        }
        loadShippingMethods(addressId)
    }

    /**
     * Internal so code outside this class can reload shipping for an address.
     */
    internal fun loadShippingMethods(addressId: Int) {
        // A request for an earlier address is cancelled when a new one starts.
        shippingJob?.cancel()
        shippingJob = viewModelScope.launch {
            _uiState.update { it.copy(isShippingLoading = true, shippingError = null) }
            getShippingMethodsUseCase(addressId).collect(LoadShippingMethodsCollector(this@CheckoutViewModel))
        }
    }

    /**
     * A repeated tap on the selected shipment returns early, so no duplicate quote is requested.
     */
    private fun selectShipment(shipmentId: Int) {
        if (_uiState.value.isOrderPlaced) return
        if (_uiState.value.selectedShipmentId == shipmentId) return
        _uiState.update { it.copy(selectedShipmentId = shipmentId) }
        refreshQuote()
    }

    /** Reloads the price quote for the current address, shipment and discount. */
    internal fun refreshQuote() {
        // Snapshot taken once. Without both an address and a shipment it returns before touching
        // quoteJob. After selectAddress clears the shipment, for example, nothing is quoted until
        // a new shipment is chosen. The code sent is appliedDiscount's, not the typed
        // discountCode.
        val state = _uiState.value
        val addressId = state.selectedAddressId ?: return
        val shipmentId = state.selectedShipmentId ?: return
        quoteJob?.cancel()
        quoteJob = viewModelScope.launch {
            _uiState.update { it.copy(isQuoteLoading = true, quoteError = null) }
            getOrderQuoteUseCase(addressId, shipmentId, state.appliedDiscount?.code)
                .collect(RefreshQuoteCollector(this@CheckoutViewModel))
        }
    }

    /**
     * The trimmed code is sent. A blank code or an already placed order does nothing. Success stores
     * appliedDiscount and quotes again with it.
     */
    private fun applyDiscount() {
        // For example, "  ABC " is sent as "ABC", while "   " trims to empty and returns.
        val code = _uiState.value.discountCode.trim()
        if (code.isEmpty() || _uiState.value.isOrderPlaced) return
        viewModelScope.launch {
            _uiState.update { it.copy(isDiscountLoading = true, discountError = null) }
            previewDiscountUseCase(code).collect(ApplyDiscountCollector(this@CheckoutViewModel))
        }
    }

    /**
     * Also clears the typed code, then quotes without a discount; refreshQuote does nothing
     * without an address and shipment.
     */
    private fun removeDiscount() {
        if (_uiState.value.isOrderPlaced) return
        _uiState.update { it.copy(appliedDiscount = null, discountError = null, discountCode = "") }
        refreshQuote()
    }

    private fun continueToPayment() {
        val state = _uiState.value
        // An order that was already placed is not placed again.
        state.placedOrder?.let { placed ->
            _uiState.update { it.copy(step = CheckoutStep.PAYMENT) }
            // Re-entering the payment step restarts the countdown from the stored reservedUntil,
            // cancelling any earlier one.
            startReservationCountdown(placed.reservedUntil)
            return
        }
        // Both an address and a shipment are needed to place the order.
        val addressId = state.selectedAddressId ?: return
        val shipmentId = state.selectedShipmentId ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }
            // The same orderIdempotencyKey goes with every attempt, so repeated place-order calls
            // from this view model all carry one key.
            placeOrderUseCase(
                addressId = addressId,
                shipmentId = shipmentId,
                discountCode = state.appliedDiscount?.code,
                idempotencyKey = orderIdempotencyKey
            ).collect(ContinueToPaymentCollector(this@CheckoutViewModel))
        }
    }

    /**
     * Re-syncs the data of the current step after returning to the screen. Skipped
     * while the initial load is still running.
     */
    private fun refreshOnResume() {
        val state = _uiState.value
        if (state.isInitializing) return
        // REVIEW reloads only addresses; PAYMENT reloads the wallet and, with a placed order, its
        // wallet quote; RESULT reloads nothing.
        when (state.step) {
            CheckoutStep.REVIEW -> loadAddresses()
            CheckoutStep.PAYMENT -> {
                loadWallet()
                state.placedOrder?.let { loadWalletQuote(it.orderId) }
            }
            CheckoutStep.RESULT -> Unit
        }
    }

    /**
     * Also called from initialize, so wallet data loads while the buyer is still on the review
     * step.
     */
    internal fun loadWallet() {
        viewModelScope.launch {
            _uiState.update { it.copy(isWalletLoading = true, walletError = null) }
            getWalletInfoUseCase().collect(LoadWalletCollector(this@CheckoutViewModel))
        }
    }

    internal fun loadWalletQuote(orderId: Long) {
        viewModelScope.launch {
            _uiState.update { it.copy(isWalletQuoteLoading = true, walletQuoteError = null) }
            getWalletPaymentQuoteUseCase(orderId).collect(LoadWalletQuoteCollector(this@CheckoutViewModel))
        }
    }

    /**
     * Before an order exists only the flag is stored; after that, the wallet quote is requested
     * again with the new setting.
     */
    private fun onUseSalavatChanged(enabled: Boolean) {
        _uiState.update { it.copy(useSalavat = enabled) }
        _uiState.value.placedOrder?.let { loadWalletQuote(it.orderId) }
    }

    /**
     * Does nothing without a placed order. WALLET only opens the PIN sheet; the payment starts
     * later when PinVerified delivers a token to payWithWallet.
     */
    private fun confirmPayment() {
        val state = _uiState.value
        val order = state.placedOrder ?: return
        // An expired reservation fails before any wallet or gateway call is made.
        if (state.isReservationExpired) {
            _uiState.update {
                it.copy(
                    step = CheckoutStep.RESULT,
                    resultErrorMessage = RESERVATION_EXPIRED_MESSAGE,
                    resultVariant = ResultVariant.FAILED
                )
            }
            return
        }
        when (state.paymentSource) {
            PaymentSource.WALLET -> _uiState.update { it.copy(showPinSheet = true) }
            PaymentSource.ZARINPAL -> payWithGateway(order.orderId, GATEWAY_ZARINPAL)
            PaymentSource.IDPAY -> payWithGateway(order.orderId, GATEWAY_IDPAY)
        }
    }

    /**
     * useSalavat is taken from the snapshot before the coroutine starts. The sheet is closed and
     * isSubmitting set before the request is made.
     */
    private fun payWithWallet(pinToken: String) {
        val state = _uiState.value
        val order = state.placedOrder ?: return
        _uiState.update { it.copy(showPinSheet = false, isSubmitting = true) }
        viewModelScope.launch {
            payOrderUseCase.withWallet(
                orderId = order.orderId,
                pinToken = pinToken,
                useSalavat = state.useSalavat,
                idempotencyKey = paymentIdempotencyKey
            ).collect(PayWithWalletCollector(this@CheckoutViewModel))
        }
    }

    /**
     * Sets isSubmitting before launching the request; the gateway name comes from confirmPayment's
     * constants.
     */
    private fun payWithGateway(orderId: Long, gateway: String) {
        val useSalavat = _uiState.value.useSalavat
        _uiState.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            payOrderUseCase.withGateway(
                orderId = orderId,
                gateway = gateway,
                useSalavat = useSalavat,
                idempotencyKey = paymentIdempotencyKey
            ).collect(PayWithGatewayCollector(this@CheckoutViewModel))
        }
    }

    /**
     * Runs only while awaitingGatewayReturn is true and no status check is already in flight.
     */
    internal fun checkOrderStatus() {
        val state = _uiState.value
        val order = state.placedOrder ?: return
        if (!state.awaitingGatewayReturn || state.isCheckingOrderStatus) return
        viewModelScope.launch {
            _uiState.update { it.copy(isCheckingOrderStatus = true) }
            getOrderStatusUseCase(order.orderId).collect(CheckOrderStatusCollector(this@CheckoutViewModel))
        }
    }

    /**
     * Cancelling the countdown first keeps a later lapse from turning the paid checkout into a
     * failure. The step moves to RESULT only after the cart refresh returns.
     */
    internal fun onPaid() {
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
     * Ends the checkout on the failed result with [message].
     */
    internal fun onPaymentFailed(message: String) {
        _uiState.update {
            it.copy(
                step = CheckoutStep.RESULT,
                isSubmitting = false,
                resultVariant = ResultVariant.FAILED,
                awaitingGatewayReturn = false,
                isCheckingOrderStatus = false,
                resultErrorMessage = message
            )
        }
    }

    /**
     * Returns to PAYMENT with the result fields cleared; the placed order and its reservation stay
     * as they were.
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
        _uiState.update {
            it.copy(
                step = CheckoutStep.PAYMENT,
                resultVariant = null,
                awaitingGatewayReturn = false,
                resultErrorMessage = null
            )
        }
    }

    // ── Reservation countdown ──────────────────────────────────────────────

    internal fun startReservationCountdown(reservedUntil: String?) {
        reservationJob?.cancel()
        val expiry = reservedUntil?.let(::parseIso8601Millis) ?: return
        reservationJob = viewModelScope.launch { runReservationCountdown(expiry, this@CheckoutViewModel) }
    }

    /**
     * The reservation has run out. The checkout fails unless it already has a result,
     * is waiting for the gateway or is submitting a payment.
     */
    internal fun onReservationLapsed() {
        // A lapse during a gateway round trip or a payment in flight is ignored, leaving that
        // payment's outcome to decide the result.
        val state = _uiState.value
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

    /**
     * Launching lets non-suspending callers send; the send only suspends if the buffer is full.
     */
    internal fun sendEvent(event: CheckoutUiEvent) {
        viewModelScope.launch { _events.send(event) }
    }

    /**
     * The gateway names are passed to withGateway; the messages go to ShowMessage and to
     * resultErrorMessage.
     */
    private companion object {
        const val GATEWAY_ZARINPAL = "zarinpal"
        const val GATEWAY_IDPAY = "idpay"
        const val EMPTY_CART_MESSAGE = "سبد خرید شما خالی است"
        const val RESERVATION_EXPIRED_MESSAGE =
            "مهلت پرداخت این سفارش به پایان رسیده است"
    }
}
