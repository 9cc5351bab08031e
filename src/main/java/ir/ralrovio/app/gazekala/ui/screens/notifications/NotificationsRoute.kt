/*
 * Connects the notifications view model to the screen. State is collected as Compose state and
 * rendered, and one-off navigation events are forwarded to the caller's deep-link callback.
 */
package ir.ralrovio.app.gazekala.ui.screens.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

/**
 * Notifications entry: renders [NotificationsScreen] and hands each deep-link route the view model
 * emits to [onNavigateFromDeepLink].
 */
@Composable
fun NotificationsRoute(
    onBackClick: () -> Unit,
    onNavigateFromDeepLink: (String) -> Unit,
    viewModel: NotificationsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on the view model, so the collector starts once and restarts only if a different
    // instance is passed. It is cancelled when the route leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                is NotificationsEvent.Navigate -> onNavigateFromDeepLink(event.route)
            }
        }
    }
    NotificationsScreen(uiState = uiState, onAction = viewModel::onAction, onBackClick = onBackClick)
}
