/*
 * Runs the product detail screen by sending each action to a loader for the product, its first
 * page of comments, the paged list of all reviews, review submission or cart changes. Each loader
 * is launched in viewModelScope, mostly cancelling its own earlier job first, and writes into a
 * StateFlow that the UI collects. A product Success starts a first-page comment fetch that patches
 * reviews into that Success. Posting a review refreshes both comment views. Cart quantity comes
 * from watching the whole cart and picking this product's line, and quantity changes act on that
 * line.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.remote.dto.market.CommentDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.StoreCommentRequest
import ir.ralrovio.app.gazekala.data.repository.CartMutationResult
import ir.ralrovio.app.gazekala.data.repository.CartRepository
import ir.ralrovio.app.gazekala.data.repository.CommentRepository
import ir.ralrovio.app.gazekala.data.repository.ProductRepository
import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import ir.ralrovio.app.gazekala.util.JalaliDateFormatter
import ir.ralrovio.app.gazekala.util.UiText
import ir.ralrovio.app.gazekala.util.fullNameOf
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProductDetailViewModel @Inject constructor(
    private val productRepository: ProductRepository,
    private val commentRepository: CommentRepository,
    private val cartRepository: CartRepository,
    private val globalErrorHandler: GlobalErrorHandler
) : ViewModel() {

    /**
     * Starts as Loading, so the screen shows the loading state until the repository emits.
     */
    private val _uiState = MutableStateFlow<ProductDetailUiState>(ProductDetailUiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * This product's quantity in the cart, or 0 when no cart line matches. observeCartQuantity
     * keeps it current.
     */
    private val _cartQuantity = MutableStateFlow(0)
    val cartQuantity = _cartQuantity.asStateFlow()

    /**
     * True while a setQuantity call runs. changeCartQuantity ignores taps until it clears, so fast
     * taps cannot stack writes.
     */
    private val _isCartUpdating = MutableStateFlow(false)
    val isCartUpdating = _isCartUpdating.asStateFlow()

    /**
     * Stays Loading until LoadAllReviews. loadAllReviewsIfVisible takes Success to mean the list
     * has been opened.
     */
    private val _allReviewsState = MutableStateFlow<AllReviewsUiState>(AllReviewsUiState.Loading)
    val allReviewsState = _allReviewsState.asStateFlow()

    private val _reviewSubmission = MutableStateFlow<ReviewSubmissionState>(ReviewSubmissionState.Idle)
    val reviewSubmission = _reviewSubmission.asStateFlow()

    /**
     * A pending one-shot message, or null when none is pending. StateFlow drops a value equal to
     * the current one, so onSnackbarShown must reset it to null before an identical message can
     * show again.
     */
    private val _snackbarMessageState = MutableStateFlow<UiText?>(null)
    val snackbarMessageState = _snackbarMessageState.asStateFlow()

    /**
     * Empty until LoadProduct or LoadAllReviews sets it. RetryLoad skips an empty id, and
     * sendReviewToServer needs it to parse as an Int.
     */
    private var currentProductId: String = ""
    /**
     * The last cart line for this product, or null when the product is not in the cart. While it
     * is null, quantity changes do nothing.
     */
    private var cartLine: CartItem? = null
    /**
     * Each job is kept so its loader can cancel the previous run. submitReviewJob is also
     * cancelled when the review sheet is dismissed.
     */
    private var cartQuantityJob: Job? = null
    private var firstPageCommentsJob: Job? = null
    private var allReviewsJob: Job? = null
    private var submitReviewJob: Job? = null
    private var productDetailJob: Job? = null

    fun onAction(action: ProductDetailAction) {
        when (action) {
            is ProductDetailAction.LoadProduct -> {
                // The id is stored before loading because loadProductDetail and the comment
                // loaders read it from this field, not from a parameter.
                currentProductId = action.productId
                loadProductDetail()
                // Restarts cart observation for the new id, so a line from a previous product is
                // not used.
                observeCartQuantity(action.productId)
            }
            is ProductDetailAction.SubmitReview ->
                sendReviewToServer(action.title, action.body)
            // Cancelling first keeps a late server reply from overwriting Idle. The next time the
            // sheet opens, it starts clean.
            ProductDetailAction.ReviewSheetDismissed -> {
                submitReviewJob?.cancel()
                _reviewSubmission.value = ReviewSubmissionState.Idle
            }

            // A retry before any LoadProduct has no id to load, so it does nothing.
            ProductDetailAction.RetryLoad -> {
                if (currentProductId.isNotEmpty()) {
                    loadProductDetail()
                }
            }

            is ProductDetailAction.LoadNextCommentsPage -> loadNextCommentsPage(action.page)
            is ProductDetailAction.LoadAllReviews -> {
                // This also replaces the id used by RetryLoad, review submission and
                // loadProductDetail.
                currentProductId = action.productId
                loadAllReviews()
            }
            is ProductDetailAction.PurchaseClick -> addToCart()
            // The new quantity is derived from the observed one. For example, with 3 in the cart,
            // setQuantity gets 4, and DecreaseQuantity would send 2.
            ProductDetailAction.IncreaseQuantity ->
                changeCartQuantity(_cartQuantity.value + 1)
            ProductDetailAction.DecreaseQuantity ->
                changeCartQuantity(_cartQuantity.value - 1)
            // Navigation actions are handled by the caller before they reach here.
            ProductDetailAction.BackClick, ProductDetailAction.ViewCartClick,
            is ProductDetailAction.SeeAllReviewsClick, is ProductDetailAction.AlternativeProductClick -> Unit
        }
    }

    private fun loadProductDetail() {
        // Cancels the comment job too, so comments from an earlier load cannot patch the new
        // product's Success.
        firstPageCommentsJob?.cancel()
        productDetailJob?.cancel()
        productDetailJob = viewModelScope.launch {
            // Every Loading emission resets the screen to Loading, even after an earlier Success.
            productRepository.getProductDetail(currentProductId).collect { productResult ->
                when (productResult) {
                    is Resource.Loading ->
                        _uiState.value = ProductDetailUiState.Loading
                    is Resource.Success -> {
                        _uiState.value =
                            ProductDetailUiState.Success(product = productResult.data)

                        // The fetch starts only after Success is set, because
                        // loadFirstPageComments needs a Success state to patch.
                        loadFirstPageComments()

                    }
                    is Resource.Error -> {
                        _uiState.value =
                            ProductDetailUiState.Error(message = productResult.message)
                        // The error is shown on the screen and is also passed to the global
                        // handler.
                        globalErrorHandler.handleErrorGlobally(productResult)
                    }
                }
            }
        }
    }

    private fun loadFirstPageComments() {
        firstPageCommentsJob = viewModelScope.launch {
            commentRepository.getComments(currentProductId, page = 1)
                .collect { commentResult ->
                    when (commentResult) {
                        is Resource.Success -> {
                            // If the screen is no longer in Success, for example because a reload
                            // set Loading, this page of comments is dropped.
                            val current = _uiState.value as? ProductDetailUiState.Success
                                ?: return@collect
                            val paginatedData = commentResult.data
                            // A null comment list becomes an empty list, which replaces any
                            // reviews shown before.
                            val reviews = paginatedData.data?.map { it.toReviewUiModel() } ?: emptyList()
                            _uiState.value = current.copy(
                                product = current.product.copy(reviews = reviews)
                            )
                        }
                        is Resource.Error -> globalErrorHandler.handleErrorGlobally(commentResult)
                        is Resource.Loading -> Unit
                    }
                }
        }

    }

    private fun loadAllReviews() {
        allReviewsJob?.cancel()
        allReviewsJob = viewModelScope.launch {
            // Resets to Loading on every call, so reopening the list shows a fresh first page.
            _allReviewsState.value = AllReviewsUiState.Loading
            commentRepository.getComments(currentProductId, page = 1).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val paginatedData = result.data
                        val comments = paginatedData.data?.map { it.toReviewUiModel() } ?: emptyList()
                        // When lastPage is null, totalPages becomes 1, so no further pages are
                        // offered.
                        _allReviewsState.value = AllReviewsUiState.Success(
                            reviews = comments,
                            currentPage = 1,
                            totalPages = paginatedData.lastPage ?: 1,
                            isLoadingMore = false
                        )
                    }
                    is Resource.Error -> {
                        _allReviewsState.value = AllReviewsUiState.Error(result.message)
                        globalErrorHandler.handleErrorGlobally(result)
                    }
                    is Resource.Loading -> Unit
                }
            }
        }
    }

    private fun loadNextCommentsPage(page: Int) {
        // Paging is possible only from a loaded list. `current` is a snapshot taken before the
        // launch, and both results below build on it.
        val current = _allReviewsState.value as? AllReviewsUiState.Success ?: return
        allReviewsJob?.cancel()
        allReviewsJob = viewModelScope.launch {
            // For example, if page 1 holds 10 reviews and page 2 returns 10, the list becomes 20
            // reviews with currentPage 2. totalPages comes from lastPage, or 2 if lastPage is
            // null.
            _allReviewsState.value = current.copy(isLoadingMore = true)
            commentRepository.getComments(currentProductId, page).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val paginatedData = result.data
                        val newComments = paginatedData.data?.map { it.toReviewUiModel() } ?: emptyList()
                        _allReviewsState.value = current.copy(
                            reviews = current.reviews + newComments,
                            currentPage = page,
                            totalPages = paginatedData.lastPage ?: page,
                            isLoadingMore = false
                        )
                    }
                    is Resource.Error -> {
                        // On failure the snapshot's reviews and page stay as they were, and only
                        // the loading-more flag is cleared.
                        _allReviewsState.value = current.copy(isLoadingMore = false)
                        globalErrorHandler.handleErrorGlobally(result)
                    }
                    is Resource.Loading -> Unit
                }
            }
        }
    }

    private fun sendReviewToServer(title: String, body: String) {
        // A second submit while one is in flight is ignored, which prevents duplicate posts.
        if (_reviewSubmission.value is ReviewSubmissionState.Submitting) return
        // The request needs a numeric product id. A non-numeric id becomes an error state and no
        // request is sent.
        val productIdInt = currentProductId.toIntOrNull()
        if (productIdInt == null) {
            _reviewSubmission.value = ReviewSubmissionState.Error(
                UiText.StringResource(R.string.review_product_unknown),
            )
            return
        }
        submitReviewJob?.cancel()
        submitReviewJob = viewModelScope.launch {
            _reviewSubmission.value = ReviewSubmissionState.Submitting
            val requestBody = StoreCommentRequest(
                title = title,
                body = body,
                productId = productIdInt
            )
            // storeComment returns a single Resource, not a flow, so there is exactly one outcome
            // to handle.
            val result = commentRepository.storeComment(requestBody)
            when (result) {
                is Resource.Success -> {
                    _reviewSubmission.value = ReviewSubmissionState.Success
                    _snackbarMessageState.value = UiText.StringResource(R.string.review_submit_success)
                    // After a successful post, the detail screen's first page is refetched, and
                    // the full list is refetched only if it is already open.
                    loadFirstPageComments()
                    loadAllReviewsIfVisible()
                }
                is Resource.Error -> {
                    _reviewSubmission.value = ReviewSubmissionState.Error(
                        message = if (result.message.isNotBlank()) {
                            UiText.DynamicString(result.message)
                        } else {
                            UiText.StringResource(R.string.review_submit_failed)
                        },
                    )
                }
                is Resource.Loading -> Unit
            }
        }
    }

    private fun loadAllReviewsIfVisible() {
        // A list in Loading or Error is left alone, so a review posted before the list opens
        // triggers no reload.
        if (_allReviewsState.value is AllReviewsUiState.Success) {
            loadAllReviews()
        }
    }

    fun onSnackbarShown() {
        _snackbarMessageState.value = null
    }

    /**
     * Every cart emission looks up this product's line again. A missing line gives quantity 0 and
     * clears cartLine.
     */
    private fun observeCartQuantity(productId: String) {
        cartQuantityJob?.cancel()
        cartQuantityJob = viewModelScope.launch {
            cartRepository.observeCart().collect { items ->
                val line = items.find { it.productId == productId }
                cartLine = line
                _cartQuantity.value = line?.quantity ?: 0
            }
        }
    }

    private fun addToCart() {
        // A tap before the product has loaded is ignored.
        val product = (_uiState.value as? ProductDetailUiState.Success)?.product ?: return
        viewModelScope.launch {
            // The item is always added with quantity 1. The repository's result then says whether
            // it was added, capped at a maximum, out of stock or failed, and each outcome maps to
            // a snackbar message below.
            val item = CartItem(
                productId = product.id,
                priceId = product.priceId,
                title = product.title,
                imageUrl = product.images.firstOrNull().orEmpty(),
                unitPrice = product.price,
                oldUnitPrice = product.oldPrice,
                quantity = 1,
                stock = product.stock,
                maxAllowToCart = product.maxAllowToCart,
                weight = product.weight,
            )
            val result = cartRepository.addItem(item)
            _snackbarMessageState.value = when (result) {
                is CartMutationResult.Added ->
                    UiText.StringResource(R.string.cart_item_added, listOf(product.title))
                is CartMutationResult.ClampedToMax ->
                    UiText.StringResource(R.string.cart_max_per_item, listOf(result.max))
                CartMutationResult.OutOfStock ->
                    UiText.StringResource(R.string.cart_item_out_of_stock)
                is CartMutationResult.Failed ->
                    UiText.DynamicString(result.error.message)
            }
        }
    }

    private fun changeCartQuantity(newQuantity: Int) {
        // Without a cart line there is nothing to change, and overlapping updates are refused
        // while one runs.
        val line = cartLine ?: return
        if (_isCartUpdating.value) return
        _isCartUpdating.value = true
        viewModelScope.launch {
            val result = cartRepository.setQuantity(line, newQuantity)
            // The flag is cleared before the result is checked. On success no message is set,
            // because the observed cart flow updates the quantity.
            _isCartUpdating.value = false
            if (result is Resource.Error) {
                _snackbarMessageState.value = UiText.DynamicString(result.message)
            }
        }
    }

}

/**
 * Maps a server comment for display. A null id becomes an empty string, the HTML body is rendered
 * to trimmed plain text, and a null suggested value gives a rating of 0.0. The date tries date,
 * then createdAt, then falls back to the raw date text or an empty string.
 */
private fun CommentDto.toReviewUiModel(): ReviewUiModel = ReviewUiModel(
    id = id?.toString().orEmpty(),
    userName = fullNameOf(user?.name, user?.family),
    comment = body?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim() }.orEmpty(),
    rating = this.suggested?.toDouble() ?: 0.0,
    date = JalaliDateFormatter.dateFromApi(this.date)
        ?: JalaliDateFormatter.dateFromApi(this.createdAt)
        ?: this.date.orEmpty()
)
