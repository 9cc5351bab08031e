package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.local.jobnetwork.JobNetworkPreferences
import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkCity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkEvent
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDomain
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunitySort
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactController
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactEffect
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactSheetState
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Debounce delays in milliseconds; filter previews wait 250, less than the 400 for search.
 */
private const val SEARCH_DEBOUNCE_MS = 400L
private const val FILTER_PREVIEW_DEBOUNCE_MS = 250L

/**
 * One [JobNetworkUiState] the screen composes from, [JobNetworkAction]s in, one-off
 * [JobNetworkUiEvent]s out.
 *
 * The feed keeps its data in ONE [JobNetworkUiState.Success]: city, cities, search, filter,
 * stats, the paged list and the eligibility flag. Two paths update it:
 *
 * - A REFRESH (first page) that fails with nothing on screen shows the full-screen error; over
 *   data we already have it keeps the data and reports the error inline.
 * - PAGING updates only the paging fields of the current success (items, count, hasMore), and a
 *   paging failure does not take the list down: it becomes an inline retry footer instead.
 *
 * Every paging, stats and eligibility emission re-reads the CURRENT success, so a late result is
 * applied to the state on screen rather than to the one it was requested from.
 *
 * Contacting is owned by the [ContactController]; this ViewModel only funnels its outcome — a
 * login requirement navigates to login, a blocked contact is reported to the screen.
 */
@HiltViewModel
class JobNetworkViewModel @Inject constructor(
    private val repository: JobNetworkRepository,
    private val preferences: JobNetworkPreferences,
    private val contactController: ContactController,
    private val analytics: JobNetworkAnalytics,
    globalErrorHandler: GlobalErrorHandler,
) : BaseViewModel(globalErrorHandler) {

    /**
     * Listings filters and stats are always requested for this single domain.
     */
    private val domain = OpportunityDomain.EMPLOYMENT

    val contactState: StateFlow<ContactSheetState> = contactController.state

    private val _uiState = MutableStateFlow<JobNetworkUiState>(JobNetworkUiState.Loading)
    val uiState: StateFlow<JobNetworkUiState> = _uiState.asStateFlow()

    /**
     * The NUMBER of opportunities a filter set would match, shown while the user narrows —
     * without paging a single result. Reset to unknown whenever a new preview is requested.
     */
    private val _filterPreviewCount = MutableStateFlow<Int?>(null)
    val filterPreviewCount: StateFlow<Int?> = _filterPreviewCount.asStateFlow()

    private val _events = Channel<JobNetworkUiEvent>(Channel.BUFFERED)
    val events: Flow<JobNetworkUiEvent> = _events.receiveAsFlow()

    /** Debounced query input: the text field updates instantly, the request does not. */
    private val queryInput = MutableSharedFlow<String>(extraBufferCapacity = 64)

    private var listingsJob: Job? = null
    private var statsJob: Job? = null
    private var previewJob: Job? = null
    private var loadMoreJob: Job? = null

    init {
        viewModelScope.launch {
            queryInput
                .debounce(SEARCH_DEBOUNCE_MS)
                .distinctUntilChanged()
                .collect { query ->
                    val current = success() ?: return@collect
                    // A query change keeps the city, so stats are not reloaded. An unchanged
                    // filter is dropped by applyFilter.
                    applyFilter(current.filter.copy(query = query), reloadStats = false)
                }
        }

        viewModelScope.launch {
            contactController.effects.collect { effect ->
                when (effect) {
                    ContactEffect.LoginRequired -> send(JobNetworkUiEvent.NavigateToLogin)
                    is ContactEffect.Blocked -> send(JobNetworkUiEvent.ContactBlocked(effect.outcome))
                }
            }
        }
    }

    /** The single entry point for everything the screen does. */
    fun onAction(action: JobNetworkAction) = when (action) {
        JobNetworkAction.Load, JobNetworkAction.Retry -> load()
        JobNetworkAction.Refresh -> refresh()
        JobNetworkAction.LoadMore -> loadMore()
        JobNetworkAction.RetryLoadMore -> {
            // The error is cleared before loadMore() runs; otherwise the guard in loadMore() would
            // return at once and the retry would do nothing.
            _uiState.update { (it as? JobNetworkUiState.Success)?.copy(loadMoreError = null) ?: it }
            loadMore()
        }

        is JobNetworkAction.QueryChanged -> onQueryChanged(action.value)
        is JobNetworkAction.CityChanged -> onCityChanged(action.cityId)
        is JobNetworkAction.RoleFilterChanged -> onRoleChanged(action.role)
        is JobNetworkAction.FilterChanged -> onFilterApplied(action.filter)
        is JobNetworkAction.PreviewFilter -> previewFilter(action.filter)
        JobNetworkAction.ClearFilters -> onClearFilters()
        is JobNetworkAction.SortChanged -> onSortChanged(action.sort)

        is JobNetworkAction.OpportunityClick -> onOpportunityClick(action.id)
        is JobNetworkAction.ContactClick -> onContactClick(action.id)
        JobNetworkAction.DismissContact -> contactController.dismiss()
        JobNetworkAction.CreateClick -> send(JobNetworkUiEvent.NavigateToForm)
        JobNetworkAction.MyListingsClick -> send(JobNetworkUiEvent.NavigateToMyListings)
        JobNetworkAction.BackClick -> send(JobNetworkUiEvent.NavigateBack)
    }

    // region Loading

    private fun load() {
        // Resetting to Loading makes late emissions from earlier fetches fall through their
        // success() check.
        _uiState.value = JobNetworkUiState.Loading
        // The reload starts with an empty query, so the distinct query stream is reset to match.
        queryInput.tryEmit("")
        viewModelScope.launch {
            // Each Success emission of the city list rebuilds the feed from scratch.
            repository.getCities().collect { resource ->
                when (resource) {
                    Resource.Loading -> Unit
                    is Resource.Error -> _uiState.value = JobNetworkUiState.Error(resource.message)
                    is Resource.Success -> startWithCities(resource.data)
                }
            }
        }
    }

    private suspend fun startWithCities(cities: List<JobNetworkCity>) {
        if (cities.isEmpty()) {
            _uiState.value = JobNetworkUiState.Error(NO_CITIES)
            return
        }

        // A remembered city the backend no longer offers falls back to the first one.
        val remembered = preferences.selectedCityIdOnce()
        val city = cities.firstOrNull { it.id == remembered } ?: cities.first()

        val initialState = JobNetworkUiState.Success(
            city = city,
            cities = cities,
            filter = OpportunityFilter(domain = domain, cityId = city.id),
            searchInput = "",
            stats = null,
            items = emptyList(),
            totalCount = null,
            isLoadingMore = false,
            hasMore = false,
            isRefreshing = false,
            loadMoreError = null,
            canCreate = false,
        )
        // Success must be in place before the cached page and the fetches below, because each of
        // them starts from success() and does nothing otherwise.
        _uiState.value = initialState

        // Serve the last first page immediately, then let the network replace it below.
        preferences.cachedFirstPage(city.id, System.currentTimeMillis())?.let { cached ->
            _uiState.update { (it as? JobNetworkUiState.Success)?.copy(items = cached) ?: it }
        }

        analytics.track(JobNetworkEvent.Open(source = "home", cityId = city.id))
        fetchFirstPage()
        fetchStats()
        fetchEligibility()
    }

    // endregion

    // region Filters

    private fun onOpportunityClick(id: String) {
        val current = success()
        val opportunity = current?.items?.firstOrNull { it.id == id }
        if (opportunity != null) {
            analytics.track(
                JobNetworkEvent.ListingView(
                    listingId = opportunity.id,
                    role = opportunity.role,
                    categoryId = opportunity.category?.id,
                    source = "list",
                )
            )
        }
        // Navigation happens even if the id is not in the loaded list. Only the analytics event
        // needs the row.
        send(JobNetworkUiEvent.NavigateToDetail(id))
    }

    private fun onContactClick(id: String) {
        val current = success() ?: return
        // A contact for a row that is not in the loaded list is ignored.
        val opportunity = current.items.firstOrNull { it.id == id } ?: return
        analytics.track(
            JobNetworkEvent.ContactClick(opportunity.id, opportunity.role, opportunity.owner.trustLevel)
        )
        contactController.request(viewModelScope, opportunity)
    }

    private fun onQueryChanged(value: String) {
        val current = success() ?: return
        // The field shows the text at once, while filter.query follows only after the debounce.
        // For up to SEARCH_DEBOUNCE_MS the two can differ.
        _uiState.value = current.copy(searchInput = value)
        // The extra buffer lets tryEmit return without suspending during a burst of keystrokes.
        // The collector started in init is already subscribed.
        queryInput.tryEmit(value)
    }

    private fun onCityChanged(cityId: Int) {
        val current = success() ?: return
        // Reselecting the current city costs no request.
        if (cityId == current.filter.cityId) return
        // An id that is not in the loaded city list is ignored.
        val city = current.cities.firstOrNull { it.id == cityId } ?: return

        analytics.track(
            JobNetworkEvent.CityChanged(fromCityId = current.filter.cityId, toCityId = cityId)
        )
        // Persisting runs in its own coroutine and is not awaited. The feed switches city without
        // waiting for it.
        viewModelScope.launch { preferences.setSelectedCityId(cityId) }

        _uiState.value = current.copy(city = city, filter = current.filter.copy(cityId = cityId))
        fetchFirstPage()
        // A city change goes around applyFilter because stats depend on the city and must be
        // reloaded.
        fetchStats()
    }

    private fun onRoleChanged(role: OpportunityRole?) {
        val current = success() ?: return
        // Tapping the active chip turns the filter off rather than selecting nothing.
        val next = if (current.filter.role == role) null else role
        if (next != null) analytics.track(JobNetworkEvent.RoleFilterSelected(next))
        applyFilter(current.filter.copy(role = next), reloadStats = false)
    }


    private fun onFilterApplied(newFilter: OpportunityFilter) {
        val current = success() ?: return
        if (newFilter.role != current.filter.role) {
            // A cleared role is reported as "any", matching the other filter types.
            val value = newFilter.role?.apiValue ?: "any"
            analytics.track(JobNetworkEvent.FilterApplied(filterName = "role", value = value))
        }
        if (newFilter.cooperationTypes != current.filter.cooperationTypes) {
            // Example: two selected types give "a,b", and no selection gives "any".
            val value = newFilter.cooperationTypes.joinToString(",") { it.apiValue }.ifEmpty { "any" }
            analytics.track(JobNetworkEvent.FilterApplied(filterName = "cooperation", value = value))
        }
        if (newFilter.experienceLevel != current.filter.experienceLevel) {
            val value = newFilter.experienceLevel?.apiValue ?: "any"
            analytics.track(JobNetworkEvent.FilterApplied(filterName = "experience", value = value))
        }
        applyFilter(newFilter, reloadStats = false)
    }

    /**
     * Count-only request for the panel's apply button: debounced, so a burst of taps and keystrokes
     * costs ONE request, and fetches no listing — only the total the backend would page through.
     *
     * A failure simply leaves the count unknown; the panel is fully usable without it.
     */
    private fun previewFilter(filter: OpportunityFilter) {
        // Cancelling the pending job inside its delay is what debounces. A new call within 250 ms
        // drops the earlier request before it is sent.
        previewJob?.cancel()
        // The count is cleared at once so the panel never shows a count that belongs to the
        // previous filter.
        _filterPreviewCount.value = null
        previewJob = viewModelScope.launch {
            kotlinx.coroutines.delay(PREVIEW_DEBOUNCE_MS)
            repository.countListings(filter).collect { resource ->
                if (resource is Resource.Success) _filterPreviewCount.value = resource.data
            }
        }
    }

    private fun onSortChanged(sort: OpportunitySort) {
        val current = success() ?: return
        applyFilter(current.filter.copy(sort = sort), reloadStats = false)
    }

    private fun onClearFilters() {
        val current = success() ?: return
        _uiState.value = current.copy(searchInput = "")
        applyFilter(current.filter.cleared(), reloadStats = false)
        // Emitting "" resets the distinct query stream. Without it, retyping the same query as
        // before the clear would be swallowed by distinctUntilChanged and never reapplied.
        queryInput.tryEmit("")
    }

    /** Applying an unchanged filter is a no-op, so re-tapping a chip costs no request. */
    private fun applyFilter(filter: OpportunityFilter, reloadStats: Boolean) {
        val current = success() ?: return
        if (filter == current.filter) return
        _uiState.value = current.copy(filter = filter)
        fetchFirstPage()
        if (reloadStats) fetchStats()
    }

    // endregion

    // region Paging

    private fun refresh() {
        val current = success() ?: return
        // isRefreshing is cleared by whichever outcome fetchFirstPage reaches, or by the
        // full-screen error.
        _uiState.value = current.copy(isRefreshing = true)
        fetchFirstPage()
        fetchStats()
    }

    private fun fetchFirstPage() {
        val current = success() ?: return
        // The previous first-page request is cancelled so a slow response for an older filter or
        // city cannot overwrite the newer one.
        listingsJob?.cancel()
        loadMoreJob?.cancel()

        listingsJob = viewModelScope.launch {
            // The request uses the filter captured when this method was called, but the result is
            // merged into the live state.
            repository.getListings(current.filter, cursor = null).collect { resource ->
                val live = success() ?: return@collect
                when (resource) {
                    Resource.Loading -> Unit
                    is Resource.Error -> {
                        // A failed refresh over data we already have keeps the data.
                        _uiState.value = if (live.items.isEmpty()) {
                            JobNetworkUiState.Error(resource.message)
                        } else {
                            // The existing items stay, the refresh spinner stops, and the error
                            // appears in the inline footer.
                            live.copy(isRefreshing = false, isLoadingMore = false, loadMoreError = resource.message)
                        }
                    }
                    is Resource.Success -> {
                        val page = resource.data
                        _uiState.value = live.copy(
                            items = page.items,
                            totalCount = page.totalCount,
                            hasMore = page.hasMore,
                            isLoadingMore = false,
                            isRefreshing = false,
                            loadMoreError = null,
                        )
                        // When the backend gives no total, the size of this first page is reported
                        // instead.
                        reportSearch(live.filter, resultCount = page.totalCount ?: page.items.size)
                        cacheIfDefault(live.filter, page.items)
                    }
                }
            }
        }
    }

    private fun loadMore() {
        val current = success() ?: return
        // A pending loadMoreError blocks paging here, so scroll-driven LoadMore calls do not retry
        // a failing page in a loop. Only RetryLoadMore clears the error and pages again. Because a
        // failed refresh also sets loadMoreError, it stops paging too.
        if (current.isLoadingMore || !current.hasMore || current.loadMoreError != null) return
        _uiState.value = current.copy(isLoadingMore = true)

        loadMoreJob = viewModelScope.launch {
            // Offset pagination: the request's cursor IS how many rows we already hold.
            repository.getListings(current.filter, cursor = current.items.size.toString()).collect { resource ->
                val live = success() ?: return@collect
                when (resource) {
                    Resource.Loading -> Unit
                    is Resource.Error -> {
                        // A page failure must not throw away the page we have on screen.
                        _uiState.value = live.copy(isLoadingMore = false, loadMoreError = resource.message)
                    }
                    is Resource.Success -> {
                        // Example: we hold ids 1–20, and two rows were inserted upstream, so the
                        // page at offset 20 returns 19, 20, 21… Rows 19 and 20 are dropped here
                        // and only 21 onward are appended.
                        val seen = live.items.map { it.id }.toHashSet()
                        // Offsets can shift between pages; rows already shown are dropped.
                        val fresh = resource.data.items.filter { it.id !in seen }
                        _uiState.value = live.copy(
                            items = live.items + fresh,
                            totalCount = resource.data.totalCount,
                            hasMore = resource.data.hasMore,
                            isLoadingMore = false,
                            loadMoreError = null,
                        )
                    }
                }
            }
        }
    }

    // endregion

    // region Data side effects

    private fun reportSearch(filter: OpportunityFilter, resultCount: Int) {
        if (!filter.hasQuery) return
        analytics.track(
            JobNetworkEvent.SearchPerformed(
                queryLength = filter.query.trim().length,
                resultCount = resultCount,
                hasFilters = filter.activeCount > 0,
            )
        )
        if (resultCount == 0) {
            analytics.track(
                JobNetworkEvent.SearchZeroResults(
                    query = filter.query,
                    cityId = filter.cityId,
                    hasFilters = filter.activeCount > 0,
                )
            )
        }
    }

    /** Only the unfiltered feed is cached for the next start. */
    private fun cacheIfDefault(filter: OpportunityFilter, items: List<Opportunity>) {
        if (filter.isNarrowed || items.isEmpty()) return
        viewModelScope.launch {
            preferences.saveFirstPage(filter.cityId, items, System.currentTimeMillis())
        }
    }

    /** City stats. A stats failure is ignored and leaves the current stats in place. */
    private fun fetchStats() {
        val current = success() ?: return
        statsJob?.cancel()
        statsJob = viewModelScope.launch {
            // Stats follow the city only; query, role and sort do not affect this request.
            repository.getStats(domain, current.filter.cityId).collect { resource ->
                val live = success() ?: return@collect
                if (resource is Resource.Success) {
                    _uiState.value = live.copy(stats = resource.data)
                }
            }
        }
    }

    /** Whether creating a listing may be offered; only a successful check updates the flag. */
    private fun fetchEligibility() {
        viewModelScope.launch {
            repository.getEligibility().collect { resource ->
                val live = success() ?: return@collect
                if (resource is Resource.Success) {
                    // A failed or pending check leaves canCreate as it was, which starts out
                    // false.
                    _uiState.value = live.copy(canCreate = resource.data.canCreate)
                }
            }
        }
    }

    // endregion

    private fun success(): JobNetworkUiState.Success? = _uiState.value as? JobNetworkUiState.Success

    /** Flushes queued analytics before the ViewModel goes away. */
    override fun onCleared() {
        super.onCleared()
        // This runs after super.onCleared(), so queued events are sent before the ViewModel is
        // gone.
        analytics.flushNow()
    }

    private fun send(event: JobNetworkUiEvent) {
        // Sending from a coroutine keeps callers non-suspending. receiveAsFlow hands each event to
        // exactly one collector, so events are consumed once.
        viewModelScope.launch { _events.send(event) }
    }

    private companion object {
        const val SEARCH_DEBOUNCE_MS = 400L

        /** Long enough to collapse a burst of filter taps into one request. */
        const val PREVIEW_DEBOUNCE_MS = 250L

        /**
         * The message for the full-screen error shown when the backend returns no city.
         */
        const val NO_CITIES = "فعلاً این بخش در هیچ شهری فعال نیست"
    }
}
