/*
 * Each method wraps one NotificationApi call in apiFlow, which emits Loading and then Success or
 * Error. mapData then reshapes only the Success payload.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.mapper.toDomain
import ir.ralrovio.app.gazekala.data.remote.api.NotificationApi
import ir.ralrovio.app.gazekala.domain.model.NotificationPage
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/** The user's notifications: cursor pages, the unread badge count and read marks. */
@Singleton
class NotificationRepository @Inject constructor(
    private val api: NotificationApi,
) {
    /**
     * A null cursor asks for the first page.
     */
    fun getNotifications(cursor: String?): Flow<Resource<NotificationPage>> =
        apiFlow { api.getNotifications(cursor, PAGE_SIZE) }.mapData { it.toDomain() }

    /**
     * A missing count becomes 0.
     */
    fun getUnreadCount(): Flow<Resource<Int>> =
        apiFlow { api.getUnreadCount() }.mapData { it.count ?: 0 }

    /**
     * The reply payload is discarded, and only success or failure reaches the caller.
     */
    fun markRead(id: Long): Flow<Resource<Unit>> =
        apiFlow { api.markRead(id) }.mapData { }

    fun markAllRead(): Flow<Resource<Unit>> =
        apiFlow { api.markAllRead() }.mapData { }

    private companion object {
        /**
         * Sent as the page size with every page request.
         */
        const val PAGE_SIZE = 20
    }
}
