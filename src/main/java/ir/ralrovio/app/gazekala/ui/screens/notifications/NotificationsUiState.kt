package ir.ralrovio.app.gazekala.ui.screens.notifications

import ir.ralrovio.app.gazekala.domain.model.AppNotification

/**
 * The loaded notification pages. nextCursor null means the last page is loaded.
 */
data class NotificationsUiState(
    val items: List<AppNotification> = emptyList(),
    val nextCursor: String? = null,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
) {
    val hasUnread: Boolean
        get() = items.any { !it.isRead }

    /** One page at a time, and none while the first page loads. */
    val canLoadMore: Boolean
        get() = nextCursor != null && !isLoading && !isLoadingMore
}
