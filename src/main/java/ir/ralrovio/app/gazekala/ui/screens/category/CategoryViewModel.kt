package ir.ralrovio.app.gazekala.ui.screens.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.CategoryRepository
import ir.ralrovio.app.gazekala.data.repository.HomeRepository
import ir.ralrovio.app.gazekala.data.repository.ProductRepository
import ir.ralrovio.app.gazekala.domain.model.ProductSort
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val homeRepository: HomeRepository,
    private val productRepository: ProductRepository,
    private val globalErrorHandler: GlobalErrorHandler
) : ViewModel() {

    private companion object {
        /** Minimum purity used by the assessed collector sections. */
        const val ASSESSED = 1
        /**
         * Number of products asked for in each ranked request.
         */
        const val SECTION_SIZE = 10
        /**
         * Number of category shelves used by the fallback. It matches the three product slots in
         * Success.
         */
        const val SECTION_COUNT = 3
    }

    private val _uiState = MutableStateFlow<CategoryUiState>(CategoryUiState.Loading)
    val uiState: StateFlow<CategoryUiState> = _uiState.asStateFlow()

    /** Id of the category row currently being drilled down (for the row spinner). */
    private val _resolvingCategoryId = MutableStateFlow<Int?>(null)
    val resolvingCategoryId: StateFlow<Int?> = _resolvingCategoryId.asStateFlow()

    /**
     * With a buffered channel, events sent while nothing collects are kept until collected, and
     * each event goes to one collector only once.
     */
    private val _drillDownEvent = Channel<CategoryDrillDownEvent>(Channel.BUFFERED)
    val drillDownEvent: Flow<CategoryDrillDownEvent> = _drillDownEvent.receiveAsFlow()

    init {
        loadCategoryPageData()
    }

    fun onAction(action: CategoryAction) {
        when (action) {
            is CategoryAction.CategoryClick -> onCategoryClick(action.category)
            CategoryAction.RetryLoadAll -> loadCategoryPageData()
            CategoryAction.RetryLoadBanners -> retryLoadingBanners()
            // Navigation and messages are handled by the caller, which passes only these here.
            else -> Unit
        }
    }

    /**
     * Resolves where this category drills to (spinner on the row) and emits the navigation
     * event. Ignored while another row is resolving so rapid clicks don't stack drill-downs.
     */
    private fun onCategoryClick(category: CategoryUiItem) {
        // Only one drill-down runs at a time, and a click on any row is dropped while one is
        // resolving.
        if (_resolvingCategoryId.value != null) return
        viewModelScope.launch {
            _resolvingCategoryId.value = category.id
            val event = resolveCategoryDrillDown(categoryRepository, category)
            // The id is cleared before the event is sent, so the row spinner stops before
            // navigation is observed.
            _resolvingCategoryId.value = null
            _drillDownEvent.send(event)
        }
    }

    private fun loadCategoryPageData() {
        viewModelScope.launch {
            // A retry also lands here, which replaces any earlier Success with Loading.
            _uiState.value = CategoryUiState.Loading
            try {
                // Only fetchCategories throws, since the other fetches return empty lists on
                // error. When it throws, coroutineScope cancels the sibling fetches and rethrows
                // into the catch below.
                coroutineScope {
                    val dCategories = async { fetchCategories() }
                    val dBanners = async { fetchBanners() }
                    // Collector ranking sections — independent calls run concurrently.
                    val dBestSellers = async {
                        fetchRanked(sort = ProductSort.BestSelling, minPurity = null)
                    }
                    val dFreshReviewed = async {
                        fetchRanked(sort = ProductSort.Newest, minPurity = ASSESSED)
                    }
                    val dChampions = async {
                        fetchRanked(sort = ProductSort.PurityDesc, minPurity = ASSESSED)
                    }

                    val categories = dCategories.await()
                    val collectorSections = listOf(
                        dBestSellers.await(),
                        dFreshReviewed.await(),
                        dChampions.await()
                    )

                    // Fallback: when all collector sections are empty, show category-based
                    // shelves instead.
                    val sections = if (collectorSections.all { it.isEmpty() }) {
                        // With fewer than three categories there are fewer shelves. The missing
                        // slots become empty lists through getOrElse.
                        val top3 = categories.take(SECTION_COUNT)
                        // All shelf requests start before any is awaited, so they run
                        // concurrently.
                        top3.map { item ->
                            async { fetchProductsForCategory(item.id.toString()) }
                        }.map { it.await() }
                    } else {
                        collectorSections
                    }

                    val banners = dBanners.await()
                    // Slots 0, 1 and 2 hold best sellers, fresh reviewed and champions, in that
                    // order, or the category shelves when falling back.
                    _uiState.value = CategoryUiState.Success(
                        categories = categories,
                        banners = banners,
                        isBannersLoading = false,
                        bannersErrorMessage = null,
                        middleBannerOne = banners.getOrNull(0),
                        middleBannerTwo = banners.getOrNull(1),
                        sectionOneProducts = sections.getOrElse(0) { emptyList() },
                        sectionTwoProducts = sections.getOrElse(1) { emptyList() },
                        sectionThreeProducts = sections.getOrElse(2) { emptyList() },
                        sectionsFromCategories = collectorSections.all { it.isEmpty() }
                    )
                }
            } catch (e: Exception) {
                // Falls back to a fixed message when the exception has no localized message.
                val errorMsg = e.localizedMessage
                    ?: "خطا در ارتباط با سرور. لطفاً اتصال اینترنت خود را بررسی کنید."
                _uiState.value = CategoryUiState.Error(errorMsg)
                // The global error is emitted in its own coroutine, apart from the Error state set
                // above.
                viewModelScope.launch {
                    globalErrorHandler.emitError(NetworkError.ServiceUnavailable, errorMsg)
                }
            }
        }
    }

    /**
     * Retry loading only the banners keeping the rest of the data intact.
     */
    private fun retryLoadingBanners() {
        val currentState = _uiState.value
        // Retrying banners only applies on top of a loaded page. In any other state it does
        // nothing.
        if (currentState is CategoryUiState.Success) {
            _uiState.value = currentState.copy(isBannersLoading = true, bannersErrorMessage = null)
            viewModelScope.launch {
                try {
                    // fetchBanners turns a repository error into an empty list, so that case is
                    // stored here with no bannersError. The catch only sees exceptions thrown by
                    // the flow.
                    val banners = fetchBanners()
                    // Fetch latest state in case it has been modified
                    _uiState.update {
                        if (it is CategoryUiState.Success) {
                            it.copy(
                                banners = banners,
                                isBannersLoading = false,
                                middleBannerOne = banners.getOrNull(0),
                                middleBannerTwo = banners.getOrNull(1)
                            )
                        } else it
                    }
                } catch (e: Exception) {
                    // Only the banner fields change, so categories and product shelves stay as
                    // they were.
                    _uiState.update {
                        if (it is CategoryUiState.Success) {
                            it.copy(
                                isBannersLoading = false,
                                bannersErrorMessage = "خطا در بارگذاری بنرها"
                            )
                        } else it
                    }
                }
            }
        }
    }

    /** Fetch the full category list. Throws on error so it can be caught by coroutineScope. */
    private suspend fun fetchCategories(): List<CategoryUiItem> {
        // Skips Loading emissions. If the flow completes without another value, first throws
        // NoSuchElementException, and the page load fails.
        val result = categoryRepository.getCategories().first { it !is Resource.Loading }
        return when (result) {
            is Resource.Success -> result.data
            is Resource.Error -> throw RuntimeException(
                result.message ?: "خطا در دریافت دسته‌بندی‌ها"
            )
            is Resource.Loading -> throw IllegalStateException("Unreachable")
        }
    }

    /** Fetch the full banners list. Returns empty list on error. */
    private suspend fun fetchBanners(): List<HomeBanner> {
        val result = homeRepository.getHomeBanners().first { it !is Resource.Loading }
        return when (result) {
            is Resource.Success -> result.data
            is Resource.Error -> emptyList()
            is Resource.Loading -> throw IllegalStateException("Unreachable")
        }
    }

    /**
     * Fetches up to 6 products for [categoryId].
     * Returns empty list on any error so one failed call doesn't abort the whole page load.
     */
    private suspend fun fetchProductsForCategory(categoryId: String?): List<ProductUiModel> {
        // A null or blank id returns an empty list without making a request.
        if (categoryId.isNullOrBlank()) return emptyList()
        val result = productRepository.getProductsByCategory(categoryId)
            .first { it !is Resource.Loading }
        // Keeps at most six products per category shelf.
        return if (result is Resource.Success) result.data.take(6) else emptyList()
    }

    /**
     * One collector ranking section (top 10). Empty on failure — the caller decides whether the
     * screen falls back to category shelves, and one failed call must not abort the page load.
     */
    private suspend fun fetchRanked(
        sort: ProductSort,
        minPurity: Int?
    ): List<ProductUiModel> =
        (productRepository.getRankedProducts(sort, SECTION_SIZE, minPurity)
            .first { it !is Resource.Loading } as? Resource.Success)?.data ?: emptyList()
}
