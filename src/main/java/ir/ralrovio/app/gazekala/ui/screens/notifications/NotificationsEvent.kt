/*
 * One-off effect from the notifications screen: navigate to the given route string.
 */
package ir.ralrovio.app.gazekala.ui.screens.notifications

sealed interface NotificationsEvent {
    data class Navigate(val route: String) : NotificationsEvent
}
