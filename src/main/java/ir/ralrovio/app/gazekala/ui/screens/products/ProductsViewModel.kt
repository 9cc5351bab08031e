/*
 * Merges three sources into one ProductsUiState: a category's product load, the user's sort and
 * filter controls, and the live cart from CartRepository. The state is rebuilt whenever any of the
 * three emits. loadProducts cancels any earlier job. On a first load it writes loadState, and on a
 * refresh it only toggles the isRefreshing flag in controls, so a failed refresh keeps the list on
 * screen. Sorts with an API counterpart re-fetch, while filtering and local ordering all happen in
 * buildState. Cart buttons delegate to the repository and send outcomes as one-off ProductsUiEvent
 * messages. Meanwhile controls records which product is being added or decremented so repeated
 * taps are dropped.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.repository.CartMutationResult
import ir.ralrovio.app.gazekala.data.repository.CartRepository
import ir.ralrovio.app.gazekala.data.repository.ProductRepository
import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.domain.model.ProductSort
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import ir.ralrovio.app.gazekala.util.UiText
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Combines the product load, the UI controls (sort/filter/view-mode) and the
 * cart into a single [ProductsUiState] via [combine].
 *
 * Cart state is *not* stored here: the cart is read from
 * [CartRepository.observeCart] and every cart mutation is delegated to the
 * repository.
 *
 * "Pure only" and the chip filters are applied client-side over the loaded
 * products. A sort with an API counterpart re-fetches; the rest are sorted
 * locally over the loaded products.
 */
@HiltViewModel
class ProductsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val productRepository: ProductRepository,
    private val cartRepository: CartRepository,
    private val globalErrorHandler: GlobalErrorHandler,
) : ViewModel() {

    /**
     * A missing categoryId becomes an empty string, which loadProducts treats as blank and turns
     * into a Failed load without a network call.
     */
    private val categoryId: String = savedStateHandle.get<String>("categoryId").orEmpty()
    /**
     * Percent-escapes in the title argument are decoded here, and the result is used unchanged as
     * the title in Success, Empty and Error.
     */
    private val categoryTitle: String = Uri.decode(
        savedStateHandle.get<String>("categoryTitle").orEmpty(),
    )

    /** API load result, kept separate from the UI controls it is combined with. */
    private sealed interface LoadState {
        data object Loading : LoadState
        // A Loaded list that is empty is rendered as ProductsUiState.Empty rather than as Success.
        data class Loaded(val products: List<ProductUiModel>) : LoadState
        // Only a first-load failure or a blank category id produces this case.
        data class Failed(val message: UiText) : LoadState
    }

    /**
     * Kept so that a new load can cancel the previous one; changeSort and clearFilters also check
     * isActive to replace a load that is still running.
     */
    private var loadJob: Job? = null

    /** The sort commanded to the API by the latest successful load; changing it forces a re-fetch. */
    private var loadedApiSort: ProductSort? = null

    /**
     * Starts as Loading, so the first combined state is the loading screen until the init load
     * reports back.
     */
    private val loadState = MutableStateFlow<LoadState>(LoadState.Loading)
    /**
     * All user choices and transient flags live in one flow, so each change is a single emission
     * into combine.
     */
    private val controls = MutableStateFlow(Controls())

    /**
     * combine emits only after each of the three flows has produced a value, then rebuilds the
     * whole state on any later emission. WhileSubscribed(5000) keeps the upstreams alive for five
     * seconds after the last collector leaves.
     */
    val uiState: StateFlow<ProductsUiState> =
        combine(loadState, controls, cartRepository.observeCart()) { load, ctrl, cart ->
            buildState(load, ctrl, cart)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ProductsUiState.Loading)

    /**
     * View mode sits outside controls and uiState, so switching between grid and list never
     * rebuilds the product list.
     */
    private val _viewMode = MutableStateFlow(ProductsViewMode.GRID)
    val viewMode: StateFlow<ProductsViewMode> = _viewMode.asStateFlow()

    // Driven directly off the repository so the header badge reflects every
    // cart mutation without the VM having to seed or diff anything.
    val cartCount: StateFlow<Int> = cartRepository.observeCartCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * BUFFERED lets events queue while nothing collects them, and receiveAsFlow hands each event
     * to a single collector, so each one is consumed once.
     */
    private val _events = Channel<ProductsUiEvent>(Channel.BUFFERED)
    val events: Flow<ProductsUiEvent> = _events.receiveAsFlow()

    init {
        // The first load asks for no API sort, which is the same null default that loadedApiSort
        // and clearFilters treat as unsorted.
        loadProducts(apiSort = null, isRefresh = false)
    }

    fun onAction(action: ProductsAction) {
        when (action) {
            ProductsAction.BackClick -> sendEvent(ProductsUiEvent.NavigateBack)
            ProductsAction.CartClick -> sendEvent(ProductsUiEvent.OpenCart)
            ProductsAction.SearchClick -> sendEvent(ProductsUiEvent.OpenSearch)
            ProductsAction.FilterClick -> sendEvent(ProductsUiEvent.OpenFilter)
            ProductsAction.ClearFilters -> clearFilters()
            // Retry repeats the API sort of the last successful load (null if none succeeded) as a
            // first load, so the loading screen shows again.
            ProductsAction.RetryClick -> loadProducts(loadedApiSort, isRefresh = false)
            // The toggle is stored even when no product has purity data; buildState then ignores
            // it and reports pureOnly as false.
            ProductsAction.TogglePureOnly -> controls.update { it.copy(pureOnly = !it.pureOnly) }
            is ProductsAction.ChangeSort -> changeSort(action.sort)
            is ProductsAction.ChangeViewMode -> _viewMode.value = action.mode
            is ProductsAction.ProductClick ->
                sendEvent(ProductsUiEvent.OpenProductDetail(action.product.id))
            is ProductsAction.FavoriteClick -> toggleFavorite(action.product.id)
            is ProductsAction.AddToCartClick -> addToCart(action.product)
            is ProductsAction.IncreaseQty -> increaseQty(action.product)
            is ProductsAction.DecreaseQty -> decreaseQty(action.product)
            is ProductsAction.NotifyWhenAvailable ->
                sendEvent(ProductsUiEvent.ShowMessage(UiText.StringResource(R.string.products_notify_soon)))
            is ProductsAction.ChipClick -> {
                // Tapping a selected chip removes it and tapping any other chip adds it;
                // buildState requires every selected chip to match.
                val chip = action.chip
                controls.update {
                    it.copy(chips = if (chip in it.chips) it.chips - chip else it.chips + chip)
                }
            }
        }
    }

    // region State derivation

    private fun buildState(load: LoadState, ctrl: Controls, cart: List<CartItem>): ProductsUiState =
        when (load) {
            // A refresh never puts loadState back to Loading, so only first loads replace the list
            // with the loading screen.
            LoadState.Loading -> ProductsUiState.Loading
            is LoadState.Failed -> ProductsUiState.Error(categoryTitle, load.message)
            is LoadState.Loaded -> {
                // Emptiness is judged before filtering, so filters that hide every product still
                // give Success with an empty list.
                if (load.products.isEmpty()) {
                    ProductsUiState.Empty(
                        title = categoryTitle,
                        message = UiText.StringResource(R.string.products_empty_message),
                    )
                } else {
                    // supportsPure is true when at least one loaded product has a purity value;
                    // without any, the pure-only switch has no effect.
                    val supportsPure = load.products.any { it.purityPercent != null }
                    val pureApplies = ctrl.pureOnly && supportsPure

                    // Products pass in three steps. First, every selected chip must match. Then,
                    // when pure-only applies, purity must be at least PURE_ONLY_THRESHOLD, with a
                    // missing purity counting as 0. Finally, the chosen comparator orders the
                    // rest.
                    val filtered = load.products
                        .filter { product -> ctrl.chips.all { it.matches(product) } }
                        .filter { !pureApplies || (it.purityPercent ?: 0) >= PURE_ONLY_THRESHOLD }
                        .sortedWith(comparatorFor(ctrl.sort))

                    // A chip is offered when it splits the loaded list, or when it is already
                    // selected so it can still be cleared. For example, if two of three products
                    // match, the chip shows; if all three match, it is hidden unless selected.
                    // Order follows ProductsChip.entries.
                    val availableChips = ProductsChip.entries.filter { chip ->
                        chip in ctrl.chips ||
                            (load.products.any(chip::matches) && !load.products.all(chip::matches))
                    }

                    // Cart fields come straight from the repository list, and isPurchaseEnabled
                    // and cleanerAlternative keep their defaults. Quantities are summed per
                    // product id, so two lines of one product with 2 and 3 give 5. cartLineCount
                    // counts lines, and cartTotal stays null unless the line totals add up to more
                    // than 0.
                    ProductsUiState.Success(
                        categoryId = categoryId,
                        categoryTitle = categoryTitle,
                        products = filtered,
                        availableChips = availableChips,
                        selectedChips = ctrl.chips,
                        sort = ctrl.sort,
                        pureOnly = pureApplies,
                        hasPurityData = supportsPure,
                        isRefreshing = ctrl.isRefreshing,
                        addingToCartProductId = ctrl.addingProductId,
                        pendingProductIds = ctrl.pendingProductIds,
                        cartQuantities = cart.groupingBy { it.productId }.fold(0) { acc, i -> acc + i.quantity },
                        cartLineCount = cart.size,
                        cartItemCount = cart.sumOf { it.quantity },
                        cartTotal = cart.sumOf { it.lineTotal }.takeIf { it > 0L },
                    )
                }
            }
        }

    /**
     * Every sort first puts available products ahead (false sorts before true), then applies its
     * own key. sortedWith is stable, so ties keep the loaded order.
     */
    private fun comparatorFor(sort: ProductsSort): Comparator<ProductUiModel> {
        val availableFirst = compareBy<ProductUiModel> { !it.isAvailable }
        return when (sort) {
            // A missing purity maps to -1, so such products fall below every real percentage,
            // including 0.
            ProductsSort.PURITY_DESC ->
                availableFirst.thenByDescending { it.purityPercent ?: -1 }
            // In both price sorts, prices of 0 or less go after priced products. For example,
            // prices 0, 500 and 200 sort ascending as 200, 500, 0.
            ProductsSort.PRICE_ASC ->
                availableFirst.thenBy { it.price <= 0 }.thenBy { it.price }
            // With the same prices the descending order is 500, 200, 0.
            ProductsSort.PRICE_DESC ->
                availableFirst.thenBy { it.price <= 0 }.thenByDescending { it.price }
            // Keep the loaded order apart from availability.
            ProductsSort.NEWEST, ProductsSort.BEST_SELLING -> availableFirst
        }
    }

    // endregion

    private fun changeSort(sort: ProductsSort) {
        // The local ordering applies at once; a sort without an apiSort never triggers a fetch.
        controls.update { it.copy(sort = sort) }
        // A different API sort refreshes in place. The same API sort restarts only while a load is
        // running, because that load may be fetching another sort. The restart stays a first load
        // if nothing has loaded yet.
        sort.apiSort?.let { apiSort ->
            if (apiSort != loadedApiSort) loadProducts(apiSort, isRefresh = true)
            else if (loadJob?.isActive == true) loadProducts(apiSort, isRefresh = loadState.value is LoadState.Loaded)
        }
    }

    /**
     * Only sort, pureOnly and chips are reset; isRefreshing, the adding id and the pending ids are
     * left to the operations that own them.
     */
    private fun clearFilters() {
        controls.update {
            it.copy(sort = ProductsSort.PURITY_DESC, pureOnly = false, chips = emptySet())
        }
        // A re-fetch is needed when the last load used an API sort, or while a sorted load is still
        // running. The default load uses null.
        if (loadedApiSort != null) loadProducts(apiSort = null, isRefresh = true)
        else if (loadJob?.isActive == true) loadProducts(apiSort = null, isRefresh = loadState.value is LoadState.Loaded)
    }

    /**
     * isRefresh true keeps the current list and only toggles isRefreshing; false switches
     * loadState to Loading, and to Failed on error.
     */
    private fun loadProducts(apiSort: ProductSort?, isRefresh: Boolean) {
        // A blank category id fails at once, without contacting the repository.
        if (categoryId.isBlank()) {
            loadState.value = LoadState.Failed(UiText.StringResource(R.string.products_invalid_category))
            return
        }
        // Cancelling first stops an earlier, slower request from writing its result over the new
        // one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            productRepository.getProductsByCategory(categoryId, apiSort).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // On refresh the loaded list stays visible with the refresh indicator,
                        // instead of the full loading state.
                        if (isRefresh) controls.update { it.copy(isRefreshing = true) }
                        else loadState.value = LoadState.Loading
                    }
                    is Resource.Success -> {
                        // loadedApiSort advances only on success, so after a failed sorted refresh
                        // a retry re-requests the previous sort.
                        loadedApiSort = apiSort
                        loadState.value = LoadState.Loaded(resource.data)
                        controls.update { it.copy(isRefreshing = false) }
                    }
                    is Resource.Error -> {
                        // A failed refresh keeps the loaded list; only a
                        // first-load failure switches to the full-screen Error.
                        if (isRefresh) {
                            controls.update { it.copy(isRefreshing = false) }
                        } else {
                            loadState.value = LoadState.Failed(UiText.DynamicString(resource.message))
                        }
                        // Every error also reaches the global handler, whether or not it replaced
                        // the screen.
                        globalErrorHandler.handleErrorGlobally(resource)
                    }
                }
            }
        }
    }

    // region Cart / favorite

    private fun toggleFavorite(productId: String) {
        // The favourite flag flips only in the in-memory loaded list. While loading or failed the
        // state is returned unchanged, and a later load replaces the list with repository data.
        loadState.update { state ->
            if (state !is LoadState.Loaded) return@update state
            LoadState.Loaded(state.products.map { product ->
                if (product.id == productId) product.copy(isFavorite = !product.isFavorite) else product
            })
        }
    }

    /**
     * The adding flag holds one product id at a time, so starting an add for another product moves
     * the in-progress marker to that product.
     */
    private fun addToCart(product: ProductUiModel) {
        // Ignore a repeated tap while this product is already being added.
        if (controls.value.addingProductId == product.id) return
        // With a known price id and price the card already has everything the
        // cart line needs, so the detail round-trip is skipped.
        val directPriceId = product.priceId
        viewModelScope.launch {
            setAdding(product.id)
            // A price of 0 or less forces the detail path even when a priceId is present.
            if (directPriceId != null && product.price > 0L) {
                // The card-built item has null stock, max and weight. report turns the
                // repository's outcome into a message, and Added shows nothing.
                report(cartRepository.addItem(product.toCartItem(directPriceId)))
                setAdding(null)
                return@launch
            }
            // Otherwise resolve the price id and stock from the detail
            // endpoint before adding to the cart.
            productRepository.getProductDetail(product.id).collect { resource ->
                when (resource) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        // The detail supplies stock, max-per-cart and weight, which the card path
                        // leaves null. The first image, or an empty string, becomes the line's
                        // image.
                        val detail = resource.data
                        val basic = CartItem(
                            productId = detail.id,
                            priceId = detail.priceId,
                            title = detail.title,
                            imageUrl = detail.images.firstOrNull().orEmpty(),
                            unitPrice = detail.price,
                            oldUnitPrice = detail.oldPrice,
                            quantity = 1,
                            stock = detail.stock,
                            maxAllowToCart = detail.maxAllowToCart,
                            weight = detail.weight,
                        )
                        report(cartRepository.addItem(basic))
                        setAdding(null)
                    }
                    is Resource.Error -> {
                        // Detail errors reach only the global handler, with no ShowMessage event;
                        // the adding flag is cleared on both success and error.
                        globalErrorHandler.handleErrorGlobally(resource)
                        setAdding(null)
                    }
                }
            }
        }
    }

    private fun increaseQty(product: ProductUiModel) {
        viewModelScope.launch {
            // Steps the last cart line for this product by one.
            val current = cartRepository.observeCart().first().lastOrNull { it.productId == product.id }
            // With no cart line yet, the tap becomes a normal add, including its price-id check
            // and detail lookup.
            if (current == null) {
                // Not in cart yet → promote to a single add.
                addToCart(product)
            } else if (current.quantity >= current.maxSelectable) {
                // At or above maxSelectable the cart is not touched and the limit is shown; for
                // example, quantity 5 with maxSelectable 5 shows the message with 5.
                sendEvent(
                    ProductsUiEvent.ShowMessage(
                        UiText.StringResource(R.string.cart_max_per_item, listOf(current.maxSelectable)),
                    ),
                )
            } else {
                // The existing line is copied with quantity 1, the same unit count a fresh add
                // sends, so its price id and stock data go along.
                report(cartRepository.addItem(current.copy(quantity = 1)))
            }
        }
    }

    private fun decreaseQty(product: ProductUiModel) {
        // Ignore taps while a decrement for this product is still running.
        if (product.id in controls.value.pendingProductIds) return
        // The id is marked pending synchronously, before the coroutine starts, so a second tap is
        // rejected straight away.
        controls.update { it.copy(pendingProductIds = it.pendingProductIds + product.id) }
        viewModelScope.launch {
            // Read the current quantity from the cart at tap time.
            val current = cartRepository.observeCart().first().lastOrNull { it.productId == product.id }
            // With no cart line there is no call and no message; a line of quantity 1 is sent with
            // 0, and the repository decides what that means.
            val resource = current?.let { cartRepository.setQuantity(it, it.quantity - 1) }
            // The pending mark is removed before the result is checked, so a failure does not
            // block later taps.
            controls.update { state -> state.copy(pendingProductIds = state.pendingProductIds - product.id) }
            // Only Resource.Error produces a message and a cart refresh; on success the new
            // quantities arrive through observeCart.
            if (resource is Resource.Error) {
                sendEvent(ProductsUiEvent.ShowMessage(UiText.DynamicString(resource.message)))
                // Reload the cart after a failed update.
                cartRepository.refresh()
            }
        }
    }

    /**
     * Added returns early with no message; each of the other outcomes becomes exactly one
     * ShowMessage.
     */
    private fun report(result: CartMutationResult) {
        val message = when (result) {
            is CartMutationResult.Added -> return
            is CartMutationResult.ClampedToMax ->
                UiText.StringResource(R.string.cart_max_per_item, listOf(result.max))
            is CartMutationResult.Failed -> UiText.DynamicString(result.error.message)
            CartMutationResult.OutOfStock -> UiText.StringResource(R.string.cart_item_out_of_stock)
        }
        sendEvent(ProductsUiEvent.ShowMessage(message))
    }

    private fun setAdding(productId: String?) {
        controls.update { it.copy(addingProductId = productId) }
    }

    // endregion

    private fun sendEvent(event: ProductsUiEvent) {
        // Each event is sent from its own coroutine, so callers never suspend, even when the
        // buffer is full.
        viewModelScope.launch { _events.send(event) }
    }

    /**
     * Holds everything the user or a running operation sets, apart from view mode. clearFilters
     * resets the first three fields; the last three belong to load and cart operations.
     */
    private data class Controls(
        val sort: ProductsSort = ProductsSort.PURITY_DESC,
        val pureOnly: Boolean = false,
        val chips: Set<ProductsChip> = emptySet(),
        val isRefreshing: Boolean = false,
        val addingProductId: String? = null,
        val pendingProductIds: Set<String> = emptySet(),
    )
}

/** Snapshot → the cart write-model. The fields after quantity stay null. */
internal fun ProductUiModel.toCartItem(priceId: Int): CartItem = CartItem(
    productId = id,
    priceId = priceId,
    title = title,
    imageUrl = imageUrl,
    unitPrice = price,
    oldUnitPrice = oldPrice,
    quantity = 1,
    null,
    null,
    null,
)
