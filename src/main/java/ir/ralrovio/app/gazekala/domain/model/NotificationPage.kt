/*
 * Pairs a list of notifications with an optional cursor string.
 */
package ir.ralrovio.app.gazekala.domain.model

data class NotificationPage(
    val items: List<AppNotification>,
    val nextCursor: String?,
)
