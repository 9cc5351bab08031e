/*
 * Drives a paged notifications screen: it loads the first page when created, adds later pages by
 * cursor, and marks items read on screen before asking the server to do the same. All screen state
 * is kept in one StateFlow and changed only through copy, while one-time navigation events go
 * through a channel. Each repository call waits for the first result that is not Loading, so only
 * one final success or error is handled. Unauthorized errors on the first page, and any error from
 * mark-all-read, are passed to handleErrorGlobal.
 */
package ir.ralrovio.app.gazekala.ui.screens.notifications

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.NotificationRepository
import ir.ralrovio.app.gazekala.domain.model.AppNotification
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.navigation.AppDeepLinks
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository,
    globalErrorHandler: GlobalErrorHandler
) : BaseViewModel(globalErrorHandler) {

    private val _uiState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = _uiState.asStateFlow()

    /**
     * receiveAsFlow hands each event to a single collector, so a navigation is handled once, and
     * the buffer keeps events sent while nothing is collecting.
     */
    private val _events = Channel<NotificationsEvent>(Channel.BUFFERED)
    val events: Flow<NotificationsEvent> = _events.receiveAsFlow()

    init {
        loadFirstPage()
    }

    fun onAction(action: NotificationsAction) {
        when (action) {
            NotificationsAction.Retry -> loadFirstPage()
            NotificationsAction.LoadMore -> loadNextPage()
            NotificationsAction.MarkAllRead -> markAllRead()
            is NotificationsAction.ItemClick -> open(action.notification)
        }
    }

    private fun loadFirstPage() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // Suspends until the repository emits success or error; any later emissions are
            // ignored.
            when (val result = notificationRepository.getNotifications(cursor = null).first { it !is Resource.Loading }) {
                is Resource.Success -> _uiState.update {
                    it.copy(items = result.data.items, nextCursor = result.data.nextCursor, isLoading = false)
                }
                is Resource.Error -> {
                    // Unauthorized errors also reach the global handler, and every error is still
                    // shown through errorMessage.
                    if (result.errorType is NetworkError.Unauthorized) handleErrorGlobal(result)
                    _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
                Resource.Loading -> Unit
            }
        }
    }

    private fun loadNextPage() {
        val current = _uiState.value
        // A null cursor means there is no further page, so the call returns without starting a
        // request.
        val cursor = current.nextCursor ?: return
        if (!current.canLoadMore) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }
            when (val result = notificationRepository.getNotifications(cursor = cursor)
                .first { it !is Resource.Loading }) {
                is Resource.Success -> _uiState.update { state ->
                    // Skip notifications that are already in the list
                    val existing = state.items.map { it.id }.toSet()
                    // Example: with ids 1, 2 and 3 already listed and a page holding 3 and 4, only
                    // 4 is added, giving 1, 2, 3, 4.
                    val incoming = result.data.items.filter { it.id !in existing }
                    state.copy(
                        items = state.items + incoming,
                        nextCursor = result.data.nextCursor,
                        isLoadingMore = false
                    )
                }
                else -> _uiState.update { it.copy(isLoadingMore = false) }
            }
        }
    }

    private fun open(notification: AppNotification) {
        // Only unread items are changed on screen and sent to markRead; navigation below runs
        // either way.
        if (!notification.isRead) {
            _uiState.update { state ->
                state.copy(items = state.items.map {
                    if (it.id == notification.id) it.copy(isRead = true) else it
                })
            }
            viewModelScope.launch {
                notificationRepository.markRead(notification.id).first { it !is Resource.Loading }
            }
        }
        // routeFor gives null for a deeplink with no matching route, and then no Navigate event is
        // sent.
        AppDeepLinks.routeFor(notification.deeplink)?.let { route ->
            viewModelScope.launch { _events.send(NotificationsEvent.Navigate(route)) }
        }
    }

    private fun markAllRead() {
        // The list is saved before the update so a failed request can restore each item's earlier
        // read flag.
        val previous = _uiState.value.items
        // Optimistic update, rolled back to the previous items if the request fails
        _uiState.update { state ->
            state.copy(items = state.items.map { it.copy(isRead = true) })
        }
        viewModelScope.launch {
            when (val result = notificationRepository.markAllRead().first { it !is Resource.Loading }) {
                is Resource.Success -> Unit
                is Resource.Error -> {
                    // Puts back the whole saved list, then hands the error to the global handler.
                    _uiState.update { state -> state.copy(items = previous) }
                    handleErrorGlobal(result)
                }
                Resource.Loading -> Unit
            }
        }
    }
}
