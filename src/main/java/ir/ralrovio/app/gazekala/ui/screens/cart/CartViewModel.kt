/*
 * Drives the cart screen by merging the repository's cart stream with local sync and mutation
 * flags into one UiState, and sends one-off navigation and message events through a buffered
 * channel. The init block starts collecting the cart stream before forcing the first refresh. Each
 * cart the stream emits rebuilds the stock notices and the state. Refreshes, quantity changes and
 * removals set flags (isSyncing, pendingLines, loadError) and call emitState around the repository
 * call, while item lists come only from the observed stream.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.CartMutationResult
import ir.ralrovio.app.gazekala.data.repository.CartRepository
import ir.ralrovio.app.gazekala.data.repository.ProductRepository
import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CartViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    private val productRepository: ProductRepository,
    globalErrorHandler: GlobalErrorHandler
) : BaseViewModel(globalErrorHandler) {

    private val _uiState = MutableStateFlow<CartUiState>(CartUiState.Loading)
    val uiState: StateFlow<CartUiState> = _uiState.asStateFlow()

    /**
     * A buffered channel read with receiveAsFlow gives each event to one collector, and events
     * sent while nobody collects wait in the buffer.
     */
    private val _events = Channel<CartUiEvent>(Channel.BUFFERED)
    val events: Flow<CartUiEvent> = _events.receiveAsFlow()

    /**
     * The latest items from the repository stream, and the only source for Content.
     */
    private var lastItems: List<CartItem> = emptyList()
    /**
     * Set from the stream. When true, emitState shows Error ahead of every other case.
     */
    private var readFailed = false
    private var isSyncing = false
    private val notices = mutableMapOf<String, String>()
    // Keys of cart lines with a mutation still in flight
    private val pendingLines = mutableSetOf<String>()
    /**
     * Set when a sync passes the throttle, before the refresh finishes, so a failed refresh still
     * holds back non-forced loads for the interval.
     */
    private var lastSyncedAtMs: Long = 0L
    /**
     * Message of the last failed refresh. It only reaches the screen while the cart has no items.
     */
    private var loadError: String? = null

    init {
        viewModelScope.launch {
            cartRepository.observeCartState().collect { state ->
                if (lastItems.isNotEmpty() && state.items.isEmpty()) loadError = null
                lastItems = state.items
                readFailed = state.readFailed
                // Notices are replaced with every cart the server returns (a sync, a quantity
                // change, a removal), so fixed stock problems stop showing. They are keyed by
                // productId.
                notices.clear()
                notices.putAll(buildNotices(state.items))
                emitState()
            }
        }
        // Forced so the first load ignores the throttle.
        sync(force = true)
    }

    fun onAction(action: CartAction) {
        when (action) {
            // Load is throttled by SYNC_INTERVAL_MS, while Retry always refreshes.
            CartAction.Load -> sync(force = false)
            CartAction.Retry -> sync(force = true)
            is CartAction.IncreaseQuantity -> changeQuantity(action.item, action.item.quantity + 1)
            is CartAction.DecreaseQuantity -> changeQuantity(action.item, action.item.quantity - 1)
            is CartAction.RemoveItem -> removeItem(action.item)
            is CartAction.UndoRemove -> undoRemove(action.item)
            CartAction.ConfirmClearCart -> clearCart()
            CartAction.CheckoutClick -> sendEvent(CartUiEvent.NavigateToCheckout)
            is CartAction.ProductClick -> sendEvent(CartUiEvent.NavigateToProduct(action.productId))
            CartAction.ContinueShoppingClick -> sendEvent(CartUiEvent.NavigateToMarket)
        }
    }

    private fun emitState() {
        // Branch order matters: a failed read beats everything, and Error or Loading appear only
        // with an empty cart. With items, an ongoing sync shows as isValidating and errors go out
        // as messages.
        _uiState.value = when {
            readFailed -> CartUiState.Error("خطا در بارگذاری سبد خرید")
            lastItems.isEmpty() && loadError != null -> CartUiState.Error(loadError!!)
            lastItems.isEmpty() && isSyncing -> CartUiState.Loading
            lastItems.isEmpty() -> CartUiState.Empty()
            else -> CartUiState.Content(
                items = lastItems,
                subtotal = lastItems.sumOf { it.lineTotal },
                totalDiscount = lastItems.sumOf { item ->
                    val old = item.oldUnitPrice
                    // Example: old price 120, unit price 100, quantity 3 gives 60. An old price
                    // below the unit price counts as 0.
                    if (old != null) (old - item.unitPrice).coerceAtLeast(0) * item.quantity else 0L
                },
                itemCount = lastItems.sumOf { it.quantity },
                isValidating = isSyncing,
                revalidationNotices = notices.toMap(),
                pendingLines = pendingLines.toSet()
            )
        }
    }

    private fun sync(force: Boolean) {
        val now = System.currentTimeMillis()
        // Example: a Load 30 s after the last sync returns here, and one after 61 s goes on.
        if (!force && now - lastSyncedAtMs < SYNC_INTERVAL_MS) return
        lastSyncedAtMs = now

        viewModelScope.launch {
            isSyncing = true
            loadError = null
            // With an empty cart this shows Loading. With items it shows Content with isValidating
            // true.
            emitState()
            when (val result = cartRepository.refresh()) {
                is Resource.Success -> {
                    isSyncing = false
                    emitState()
                    // Runs after the state is emitted, in the same coroutine, so the cart shows
                    // before images are fetched.
                    enrichMissingImages(result.data)
                }
                is Resource.Error -> {
                    isSyncing = false
                    loadError = result.message
                    // With items, emitState keeps showing Content, so the error can only reach the
                    // user as a message.
                    if (lastItems.isNotEmpty()) {
                        sendEvent(CartUiEvent.ShowMessage(result.message))
                    }
                    emitState()
                }
                Resource.Loading -> Unit
            }
        }
    }

    private suspend fun enrichMissingImages(items: List<CartItem>) {
        // Example: a line with a blank imageUrl and productId "p1" is fetched, but one with a
        // blank productId is skipped.
        val missing = items.filter { it.imageUrl.isBlank() && it.productId.isNotBlank() }
        if (missing.isEmpty()) return
        // Items are handled one after another: each collect runs until that product's flow
        // completes before the next item starts.
        missing.forEach { item ->
            productRepository.getProductDetail(item.productId).collect { result ->
                if (result is Resource.Success) {
                    val detail = result.data
                    cartRepository.cacheVisuals(
                        item.copy(
                            title = detail.title,
                            imageUrl = detail.images.firstOrNull().orEmpty(),
                            oldUnitPrice = detail.oldPrice,
                            weight = detail.weight
                        )
                    )
                }
            }
        }
    }

    private fun buildNotices(items: List<CartItem>): Map<String, String> {
        val result = mutableMapOf<String, String>()
        items.forEach { item ->
            val stock = item.stock
            when {
                // Example: stock 0 gives the not-available notice, stock 2 with quantity 5 gives
                // "only 2", and null stock gives none. Lines sharing a productId overwrite each
                // other.
                stock != null && stock <= 0 -> {
                    result[item.productId] = "این کالا دیگر موجود نیست"
                }
                stock != null && stock < item.quantity -> {
                    result[item.productId] = "فقط $stock عدد از این کالا موجود است"
                }
            }
        }
        return result
    }

    private fun changeQuantity(item: CartItem, newQuantity: Int) {
        val key = lineKey(item)
        // add returns false when the line is already pending, so a second tap during a call is
        // dropped.
        if (!pendingLines.add(key)) return
        emitState()
        viewModelScope.launch {
            val result = cartRepository.setQuantity(item, newQuantity)
            // Unlocked before the error handling, so the line is usable again even while the
            // reload below runs.
            pendingLines.remove(key)
            if (result is Resource.Error) {
                sendEvent(CartUiEvent.ShowMessage(result.message))
                // Reload the cart after a failed update
                cartRepository.refresh()
            }
            emitState()
        }
    }

    private fun removeItem(item: CartItem) {
        val key = lineKey(item)
        if (!pendingLines.add(key)) return
        emitState()
        viewModelScope.launch {
            val result = cartRepository.removeItem(item)
            pendingLines.remove(key)
            when (result) {
                is Resource.Success -> sendEvent(CartUiEvent.ShowUndoSnackbar(item))
                is Resource.Error -> sendEvent(CartUiEvent.ShowMessage(result.message))
                Resource.Loading -> Unit
            }
            emitState()
        }
    }

    /**
     * Not guarded by pendingLines, and a successful add shows nothing here; the cart updates
     * through the stream.
     */
    private fun undoRemove(item: CartItem) {
        viewModelScope.launch {
            when (val result = cartRepository.addItem(item)) {
                is CartMutationResult.Failed ->
                    sendEvent(CartUiEvent.ShowMessage(result.error.message))
                CartMutationResult.OutOfStock ->
                    sendEvent(CartUiEvent.ShowMessage("این کالا موجود نیست"))
                else -> Unit
            }
        }
    }

    private fun clearCart() {
        viewModelScope.launch {
            // No flags change here, so the emptied cart shows only once the stream emits it.
            val result = cartRepository.clear()
            if (result is Resource.Error) {
                sendEvent(CartUiEvent.ShowMessage(result.message))
            }
        }
    }

    private fun sendEvent(event: CartUiEvent) {
        // Sent from its own coroutine so the caller never waits when the buffer is full.
        viewModelScope.launch { _events.send(event) }
    }

    private companion object {
        const val SYNC_INTERVAL_MS = 60_000L
    }
}
