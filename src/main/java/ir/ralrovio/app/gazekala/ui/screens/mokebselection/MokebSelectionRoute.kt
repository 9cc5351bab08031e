/*
 * Connects the Hilt-provided selection view model to MokebSelectionScreen, collecting its UI state
 * and sending each screen event either to a view-model method or to the navigation callbacks
 * supplied by the caller.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun MokebSelectionRoute(
    onBackClick: () -> Unit,
    onSkipClick: () -> Unit,
    onMokebSelected: () -> Unit,
    showSkip: Boolean = false,
    model: MokebSelectionViewModel = hiltViewModel()
) {
    // Collecting as state recomposes the screen each time uiState emits a new value.
    val state by model.uiState.collectAsState()
    
    // Confirming hands onMokebSelected to addToMokeb instead of calling it here, while removal
    // passes an empty callback, so removing triggers no navigation.
    MokebSelectionScreen(
        uiState = state,
        showSkip = showSkip,
        onStateSelected = model::onStateSelected,
        onCitySelected = model::onCitySelected,
        onMokebItemSelected = { item -> model.onMokebSelected(item) },
        onConfirm = { model.addToMokeb(onMokebSelected) },
        onSkipClick = onSkipClick,
        onBackClick = onBackClick,
        onResetSelection = model::resetSelection,
        onBackToCityStep = model::backToCityStep,
        onRemoveFromMokeb = { model.removeFromMokeb(it) {} },
        onClearMessages = model::clearMessages
    )
}
