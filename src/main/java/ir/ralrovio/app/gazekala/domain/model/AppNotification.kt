/*
 * Carries one notification's content, typed category, optional deeplink and read flag.
 */
package ir.ralrovio.app.gazekala.domain.model

data class AppNotification(
    val id: Long,
    val type: NotificationType,
    val title: String,
    val body: String,
    val deeplink: String?,
    val isRead: Boolean,
    val createdAt: String?,
)
