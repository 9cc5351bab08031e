/*
 * User intents the notifications screen receives: mark everything read, open one notification,
 * load more, or retry.
 */
package ir.ralrovio.app.gazekala.ui.screens.notifications

import ir.ralrovio.app.gazekala.domain.model.AppNotification

sealed interface NotificationsAction {
    data object MarkAllRead : NotificationsAction
    data class ItemClick(val notification: AppNotification) : NotificationsAction
    data object LoadMore : NotificationsAction
    data object Retry : NotificationsAction
}
