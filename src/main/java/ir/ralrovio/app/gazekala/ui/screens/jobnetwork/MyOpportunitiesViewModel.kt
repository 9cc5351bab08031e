/*
 * Drives the "my opportunities" screen by turning user actions into list loads, page appends,
 * status changes and one-off UI events. State flows through a single MutableStateFlow that is
 * Loading, Error or Success, and most operations start by reading the current Success snapshot
 * through success() and write back a modified copy. The first-page load is tracked in listJob and
 * restarted on each load, while page appends and status changes run as separate coroutines.
 * Navigation, messages and status confirmations are pushed through a buffered channel rather than
 * stored in state.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkEvent
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * مدیریت فهرست «فرصت‌های من»: بارگذاری، رفرش، صفحه‌بندی (LoadMore/RetryLoadMore)،
 * پیمایش و تغییر وضعیت آگهی‌ها همراه با ردیابی رویداد تغییر وضعیت.
 */
@HiltViewModel
class MyOpportunitiesViewModel @Inject constructor(
    private val repository: JobNetworkRepository,
    private val analytics: JobNetworkAnalytics,
    globalErrorHandler: GlobalErrorHandler,
) : BaseViewModel(globalErrorHandler) {

    private val _uiState = MutableStateFlow<MyOpportunitiesUiState>(MyOpportunitiesUiState.Loading)
    /** حالت کارت‌های «فرصت‌های من». */
    val uiState: StateFlow<MyOpportunitiesUiState> = _uiState.asStateFlow()

    /**
     * Events are delivered once through receiveAsFlow, so each event reaches only one collector.
     */
    private val _events = Channel<MyOpportunitiesUiEvent>(Channel.BUFFERED)
    /** رویدادهای یک‌بار مصرف (پیمایش/Snackbar/تأیید تغییر وضعیت). */
    val events: Flow<MyOpportunitiesUiEvent> = _events.receiveAsFlow()

    private var listJob: Job? = null

    fun onAction(action: MyOpportunitiesAction) {
        when (action) {
            is MyOpportunitiesAction.Load,
            is MyOpportunitiesAction.Retry -> load(isRefresh = false)
            is MyOpportunitiesAction.Refresh -> load(isRefresh = true)
            is MyOpportunitiesAction.LoadMore -> loadMore()
            is MyOpportunitiesAction.RetryLoadMore -> {
                // The loadMoreError is cleared first because loadMore returns early while any
                // loadMoreError is set.
                success()?.let { _uiState.value = it.copy(loadMoreError = null) }
                loadMore()
            }
            is MyOpportunitiesAction.BackClick -> send(MyOpportunitiesUiEvent.NavigateBack)
            is MyOpportunitiesAction.CreateClick ->
                send(MyOpportunitiesUiEvent.NavigateToForm)
            is MyOpportunitiesAction.OpportunityClick ->
                send(MyOpportunitiesUiEvent.NavigateToDetail(action.id))
            is MyOpportunitiesAction.EditClick ->
                send(MyOpportunitiesUiEvent.NavigateToEdit(action.id))
            is MyOpportunitiesAction.StatusActionClick -> changeStatus(action.id, action.action)
        }
    }

    private fun load(isRefresh: Boolean) {
        // When a refresh arrives with a list already shown, the items stay visible with a
        // refreshing flag. A plain Load or Retry while in Success leaves the state as it is, and
        // only a non-Success state falls back to Loading.
        if (isRefresh && success() != null) {
            _uiState.value = success()!!.copy(isRefreshing = true)
        } else if (success() == null) {
            _uiState.value = MyOpportunitiesUiState.Loading
        }

        // The previous first-page collection is cancelled so an older response cannot overwrite a
        // newer one. Appends started by loadMore are not cancelled here.
        listJob?.cancel()
        listJob = viewModelScope.launch {
            repository.getMyListings(cursor = null).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Error -> {
                        val current = _uiState.value as? MyOpportunitiesUiState.Success
                        // If a list is already shown, a first-page failure keeps it and is stored
                        // as loadMoreError. That also blocks further appends until RetryLoadMore
                        // clears it.
                        if (current != null) {
                            _uiState.value = current.copy(isRefreshing = false, loadMoreError = result.message)
                        } else {
                            _uiState.value = MyOpportunitiesUiState.Error(result.message)
                        }
                    }
                    is Resource.Success -> {
                        // A first-page success replaces the whole list and resets every flag,
                        // including busyListingId.
                        _uiState.value = MyOpportunitiesUiState.Success(
                            items = result.data.items,
                            isRefreshing = false,
                            isLoadingMore = false,
                            hasMore = result.data.hasMore,
                            loadMoreError = null,
                            busyListingId = null,
                        )
                    }
                }
            }
        }
    }

    private fun loadMore() {
        val current = success() ?: return
        // Appending is skipped while one is in flight, when the last page reported no more items,
        // or after an unresolved append error.
        if (current.isLoadingMore || !current.hasMore || current.loadMoreError != null) return

        _uiState.value = current.copy(isLoadingMore = true)
        viewModelScope.launch {
            // The cursor is the count of items already held, so with 20 loaded items the next
            // request passes "20".
            repository.getMyListings(cursor = current.items.size.toString()).collect { result ->
                val now = success() ?: return@collect
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Error -> {
                        _uiState.value = now.copy(isLoadingMore = false, loadMoreError = result.message)
                    }
                    is Resource.Success -> {
                        // موارد تکراری صفحهٔ جدید کنار گذاشته می‌شوند
                        val existingIds = now.items.map { it.id }.toSet()
                        // Items whose ids are already present are dropped. If the list holds ids a
                        // and b and the page returns b and c, only c is appended.
                        val fresh = result.data.items.filter { it.id !in existingIds }
                        _uiState.value = now.copy(
                            items = now.items + fresh,
                            isLoadingMore = false,
                            hasMore = result.data.hasMore,
                            loadMoreError = null,
                        )
                    }
                }
            }
        }
    }

    private fun changeStatus(id: String, action: OpportunityStatusAction) {
        val current = success() ?: return
        // Only one status change may be in flight, and busyListingId marks which listing is busy.
        if (current.busyListingId != null) return
        _uiState.value = current.copy(busyListingId = id)
        viewModelScope.launch {
            repository.changeStatus(id, action).collect { result ->
                val now = success() ?: return@collect
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Error -> {
                        // On failure the busy marker is cleared and the message is shown as a
                        // one-off event, so the list itself is left unchanged.
                        _uiState.value = now.copy(busyListingId = null)
                        send(MyOpportunitiesUiEvent.ShowMessage(result.message))
                    }
                    is Resource.Success -> {
                        val updated = result.data
                        // Only the entry with the changed id is replaced by the returned listing,
                        // and the rest of the list keeps its order.
                        val newItems = now.items.map { if (it.id == id) updated else it }
                        _uiState.value = now.copy(items = newItems, busyListingId = null)
                        // The age reported to analytics is taken from the updated listing's
                        // createdAt at the moment of success.
                        analytics.track(JobNetworkEvent.StatusChanged(id, action, updated.daysSinceCreated()))
                        send(MyOpportunitiesUiEvent.StatusChanged(action))
                    }
                }
            }
        }
    }

    /** تعداد روزهای سپری‌شده از ایجاد آگهی (حداقل صفر). */
    private fun Opportunity.daysSinceCreated(): Int {
        // The code subtracts createdAt from currentTimeMillis, so createdAt is read as epoch
        // milliseconds. Integer division then truncates to whole days, so 36 hours gives 1, and a
        // createdAt in the future gives a negative value that is clamped to 0.
        val diff = System.currentTimeMillis() - this.createdAt
        return (diff / (24L * 60 * 60 * 1000)).toInt().coerceAtLeast(0)
    }

    /**
     * This returns null whenever the state is Loading or Error, and callers use that to skip work.
     */
    private fun success(): MyOpportunitiesUiState.Success? = _uiState.value as? MyOpportunitiesUiState.Success

    private fun send(event: MyOpportunitiesUiEvent) {
        // Sending happens in a coroutine so callers never suspend. The buffered channel holds
        // events until they are collected.
        viewModelScope.launch { _events.send(event) }
    }
}
