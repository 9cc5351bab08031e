package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.local.jobnetwork.JobNetworkPreferences
import ir.ralrovio.app.gazekala.data.repository.ActivityRepository
import ir.ralrovio.app.gazekala.data.repository.CartRepository
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.data.repository.NotificationRepository
import ir.ralrovio.app.gazekala.data.repository.OperationRepository
import ir.ralrovio.app.gazekala.data.repository.ProductRepository
import ir.ralrovio.app.gazekala.domain.model.ProductSort
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkFeatureFlags
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDomain
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationParticipationStatus
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationStatus
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationUiModel
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val activityRepository: ActivityRepository,
    private val operationRepository: OperationRepository,
    private val notificationRepository: NotificationRepository,
    private val productRepository: ProductRepository,
    private val jobNetworkRepository: JobNetworkRepository,
    private val jobNetworkPreferences: JobNetworkPreferences,
    private val settingsManager: SettingsManager,
    private val userProfileStore: UserProfileStore,
    cartRepository: CartRepository,
    globalErrorHandler: GlobalErrorHandler,
) : BaseViewModel(globalErrorHandler) {

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * The first ScreenResumed arrives right after init's loads. This flag keeps them from running
     * twice.
     */
    private var hasResumedOnce = false

    init {
        // User's chosen name — blank means not chosen yet, so the home
        // header shows just the greeting.
        settingsManager.userNameFlow.onEach { name ->
            _uiState.update {
                // A name of only spaces becomes null. The loaded flag is set anyway, so "no name
                // yet" can be told apart from "not read yet".
                it.copy(
                    userName = name.orEmpty().trim().ifEmpty { null },
                    isUserReady = true
                )
            }
        }.launchIn(viewModelScope)

        // Avatar from the server profile.
        userProfileStore.profile.onEach { profile ->
            _uiState.update {
                it.copy(
                    userAvatarUrl = profile?.avatar?.takeIf { url -> url.isNotBlank() }
                )
            }
        }.launchIn(viewModelScope)

        settingsManager.hideWalletBalanceFlow.onEach { hidden ->
            _uiState.update { it.copy(isBalanceHidden = hidden) }
        }.launchIn(viewModelScope)

        cartRepository.observeCartCount().onEach { count ->
            _uiState.update { it.copy(cartCount = count) }
        }.launchIn(viewModelScope)

        loadWallet()
        loadOngoing()
        loadUnreadCount()
        loadRecommendations()
    }

    fun onAction(action: HomeAction) {
        when (action) {
            HomeAction.ToggleBalanceVisibility -> viewModelScope.launch {
                // This writes the inverse of the shown state to settings. The UI flips only once
                // hideWalletBalanceFlow emits the new value.
                settingsManager.setHideWalletBalance(!_uiState.value.isBalanceHidden)
            }
            HomeAction.RetryWallet -> loadWallet()
            HomeAction.ScreenResumed -> {
                // Skip the first resume — init already triggered the initial load.
                if (hasResumedOnce) {
                    // Recommendations and job listings load only from init and are not refreshed
                    // on resume.
                    loadWallet()
                    loadOngoing()
                    loadUnreadCount()
                }
                hasResumedOnce = true
            }
            // The navigation actions are mapped to routes by HomeRoute.
            else -> Unit
        }
    }

    private fun loadWallet() {
        viewModelScope.launch {
            // A wallet that already loaded keeps showing through a refresh
            // instead of going back to Loading.
            if (_uiState.value.wallet !is SectionState.Ready) {
                _uiState.update { it.copy(wallet = SectionState.Loading) }
            }
            // Wait past Loading emissions for the first Success or Error, so each call settles the
            // section once.
            when (val result = getWalletInfoUseCase().first { it !is Resource.Loading }) {
                is Resource.Success -> {
                    val wallet = result.data
                    _uiState.update {
                        it.copy(
                            wallet = SectionState.Ready(
                                WalletSummary(
                                    rialBalance = wallet.rialBalance,
                                    salavatBalance = wallet.salavatBalance
                                )
                            )
                        )
                    }
                }
                is Resource.Error -> {
                    // Only Unauthorized goes to the global handler. Any other error stays local to
                    // the wallet section.
                    if (result.errorType == NetworkError.Unauthorized) {
                        handleErrorGlobal(result)
                    }
                    // A failed refresh leaves a previously loaded balance on screen. Only a wallet
                    // that never loaded drops to Unavailable.
                    if (_uiState.value.wallet !is SectionState.Ready) {
                        _uiState.update { it.copy(wallet = SectionState.Unavailable) }
                    }
                }
                Resource.Loading -> Unit
            }
        }
    }

    /**
     * Ongoing strip: the user's ongoing activities. When the activity call
     * fails, falls back to joined operations that are still in progress or
     * awaiting peer confirmation.
     */
    private fun loadOngoing() {
        viewModelScope.launch {
            // All items are measured against this one instant, so their daysLeft values agree.
            val now = System.currentTimeMillis()
            val ongoing = when (val result = activityRepository.getOngoing().first { it !is Resource.Loading }) {
                is Resource.Success -> result.data.mapNotNull { it.toOngoingItemOrNull(now) }
                Resource.Loading -> _uiState.value.ongoing
                is Resource.Error -> ongoingOperationsFallback(now)
            }
            // The loading flag clears on every outcome, so the strip never stays in its loading
            // state after a failure.
            _uiState.update { it.copy(ongoing = ongoing, isOngoingLoading = false) }
        }
    }

    /** See [loadOngoing]: derives ongoing items from the participant's own
     * operations when the activity call fails. */
    private suspend fun ongoingOperationsFallback(now: Long): List<OngoingItem> {
        val items = operationRepository.getOperations().first { it !is Resource.Loading }
        return when (items) {
            is Resource.Success -> items.data.mapNotNull { it.toOngoingOrNull(now) }
            // Leave whatever is shown in place on failure.
            else -> _uiState.value.ongoing
        }
    }

    private fun loadUnreadCount() {
        viewModelScope.launch {
            when (val result = notificationRepository.getUnreadCount().first { it !is Resource.Loading }) {
                is Resource.Success -> _uiState.update { it.copy(unreadNotificationCount = result.data) }
                // Keep the previous value; the next ScreenResumed retries.
                else -> Unit
            }
        }
    }

    private fun loadRecommendations() {
        // Products ride their own concurrent call — see
        // [loadRecommendedProducts].
        viewModelScope.launch {
            val products = loadRecommendedProducts()
            _uiState.update { it.copy(products = products) }
        }

        // Both job-network calls are scoped to a city. Resolve it once — the
        // saved pick, else the first city of the list — and share it across
        // both.
        viewModelScope.launch {
            val cityId = resolveJobCityId()
            // Without a city neither listing call is made, and both sections show as Unavailable.
            if (cityId == null) {
                _uiState.update {
                    it.copy(
                        jobs = SectionState.Unavailable,
                        specialists = SectionState.Unavailable
                    )
                }
                return@launch
            }
            // Open jobs and specialists load concurrently — they're the same
            // shape of call against different domains, and neither blocks the
            // other's section.
            launch {
                // A disabled domain skips the call and renders the same as a failed call.
                val jobs = if (!JobNetworkFeatureFlags.isEnabled(OpportunityDomain.EMPLOYMENT)) null
                    else fetchListings(OpportunityDomain.EMPLOYMENT, OpportunityRole.EMPLOYER, cityId, JOB_COUNT)
                _uiState.update {
                    it.copy(
                        jobs = when (jobs) {
                            null -> SectionState.Unavailable
                            else -> SectionState.Ready(jobs.map { op -> op.toJobItem() })
                        }
                    )
                }
            }
            launch {
                val specialists = if (!JobNetworkFeatureFlags.isEnabled(OpportunityDomain.SERVICES)) null
                    else fetchListings(OpportunityDomain.SERVICES, OpportunityRole.SPECIALIST, cityId, SPECIALIST_COUNT)
                _uiState.update {
                    it.copy(
                        specialists = when (specialists) {
                            null -> SectionState.Unavailable
                            else -> SectionState.Ready(specialists.map { op -> op.toSpecialistItem() })
                        }
                    )
                }
            }
        }
    }

    /**
     * Recommended products: best-sellers at [CLEAN_PURITY] first. When that
     * returns fewer than [MIN_PRODUCTS], the strip falls back to best-sellers
     * without the purity argument.
     */
    private suspend fun loadRecommendedProducts(): SectionState<List<ProductUiModel>> {
        /** One best-sellers fetch, optionally purity-scoped. */
        suspend fun fetch(purity: Int?): Resource<List<ProductUiModel>> =
            productRepository.getRankedProducts(ProductSort.BestSelling, PRODUCT_COUNT, purity)
                .first { it !is Resource.Loading }

        val scoped = fetch(CLEAN_PURITY)
        // A scoped error and a short scoped list both fall through. For example, 3 products at
        // purity 70 is below 4, so the unscoped list is fetched.
        if (scoped is Resource.Success && scoped.data.size >= MIN_PRODUCTS) {
            return SectionState.Ready(scoped.data)
        }

        // Whatever the unscoped call returns is shown, even if it has fewer than MIN_PRODUCTS
        // items or none.
        return when (val site = fetch(null)) {
            is Resource.Success -> SectionState.Ready(site.data)
            else -> SectionState.Unavailable
        }
    }

    /**
     * The saved city when it is in the list of cities, else the first city
     * of the list. `null` when the cities call fails or the list is empty.
     */
    private suspend fun resolveJobCityId(): Int? {
        val cities = when (val result = jobNetworkRepository.getCities().first { it !is Resource.Loading }) {
            is Resource.Success -> result.data
            else -> return null
        }
        val savedCityId = jobNetworkPreferences.selectedCityIdOnce()
        // A saved id missing from the list falls back to the first city. An empty list yields
        // null.
        val resolved = cities.firstOrNull { it.id == savedCityId } ?: cities.firstOrNull()
        return resolved?.id
    }

    /**
     * Listings for a preview strip, at most [limit] items. The caller maps a
     * `null` result (the call failed) to "render this section as
     * Unavailable".
     */
    private suspend fun fetchListings(
        domain: OpportunityDomain,
        role: OpportunityRole,
        cityId: Int,
        limit: Int,
    ): List<Opportunity>? {
        val filter = OpportunityFilter(
            domain = domain,
            cityId = cityId,
            role = role
        )
        return when (val result = jobNetworkRepository.getListings(filter = filter, cursor = null, limit = limit)
            .first { it !is Resource.Loading }
        ) {
            is Resource.Success -> result.data.items.take(limit)
            else -> null
        }
    }

    /**
     * Only active operations whose participation is in progress or awaiting
     * peer confirmation belong in the ongoing strip. Progress is
     * currentCount / targetCount, clamped to 0..1, when a positive target is
     * set.
     */
    private fun OperationUiModel.toOngoingOrNull(now: Long): OngoingItem.Operation? {
        // Operations the user has not joined never appear in the strip.
        val participation = myParticipation ?: return null
        val isLive = status == OperationStatus.ACTIVE &&
            (participation.status == OperationParticipationStatus.IN_PROGRESS ||
                participation.status == OperationParticipationStatus.PENDING_PEER_CONFIRM)
        if (!isLive) return null
        // A null or zero target leaves progress null, which avoids dividing by zero.
        val target = targetCount?.takeIf { it > 0 }
        return OngoingItem.Operation(
            id = id,
            title = title,
            progress = target?.let { (currentCount.toFloat() / it).coerceIn(0f, 1f) },
            rewardAmount = rewardAmount,
            daysLeft = endAt?.let { daysLeftUntil(it, now) },
        )
    }

    private companion object {
        const val JOB_COUNT = 3
        const val SPECIALIST_COUNT = 8
        const val PRODUCT_COUNT = 8
        /**
         * This value is passed as the purity argument of the ranked-products call.
         */
        const val CLEAN_PURITY = 70
        const val MIN_PRODUCTS = 4
    }

}

private fun Opportunity.toJobItem() = HomeJobItem(
    id = id,
    title = title,
    ownerName = owner.displayName,
    cityName = cityName,
    cooperationType = cooperationType,
)

/**
 * Expertise uses the category title, falling back to the opportunity title when category is null.
 */
private fun Opportunity.toSpecialistItem() = HomeSpecialistItem(
    id = id,
    name = owner.displayName,
    field = category?.title ?: title,
    avatarUrl = owner.avatarUrl,
    rating = null,
)
