/*
 * Declares calls for the cursor-paged notification list and the unread count, and for marking one
 * or all notifications as read.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.NotificationPageDto
import ir.ralrovio.app.gazekala.data.remote.dto.UnreadCountDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi {
    /**
     * A null cursor is left out of the query, while limit is always sent.
     */
    @GET("notifications")
    suspend fun getNotifications(
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int,
    ): Response<ApiEnvelope<NotificationPageDto>>

    @GET("notifications/unread-count")
    suspend fun getUnreadCount(): Response<ApiEnvelope<UnreadCountDto>>

    /**
     * Notification ids are Long here. Both read replies are typed ApiEnvelope<Any>, so their data
     * is not bound to a DTO.
     */
    @POST("notifications/{id}/read")
    suspend fun markRead(@Path("id") id: Long): Response<ApiEnvelope<Any>>

    @POST("notifications/read-all")
    suspend fun markAllRead(): Response<ApiEnvelope<Any>>
}
