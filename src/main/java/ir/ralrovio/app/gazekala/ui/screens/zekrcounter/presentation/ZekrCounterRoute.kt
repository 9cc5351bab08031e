/*
 * Connects the zekr counter screen to its view model. It builds a repository over the DataStore
 * wrapper, gets the view model through a factory, and reads its state with lifecycle awareness.
 * Events become snackbars or haptics, and screen actions go back to onAction.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.presentation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data.ZekrCounterDataStore
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data.ZekrCounterRepository

@Composable
fun ZekrCounterRoute(onBackClick: () -> Unit) {
    val context = LocalContext.current
    // remember keeps one repository across recompositions.
    val repository = remember {
        ZekrCounterRepository(ZekrCounterDataStore(context))
    }
    // A new factory is made on each recomposition, but viewModel() only uses it when no stored
    // instance exists yet.
    val factory = ZekrCounterViewModelFactory(repository)

    val viewModel: ZekrCounterViewModel = viewModel(factory = factory)
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val hapticFeedback = LocalHapticFeedback.current

    // مدیریت رویدادهای یک‌باره در یک حلقه جمع‌آوری واحد
    LaunchedEffect(Unit) {
        viewModel.events.collect { event: ZekrCounterEvent ->
            when (event) {
                is ZekrCounterEvent.ShowMessage -> {
                    // showSnackbar suspends until the snackbar is dismissed, so later events wait
                    // in this loop.
                    snackbarHostState.showSnackbar(event.message)
                }
                ZekrCounterEvent.PerformHaptic -> {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            }
        }
    }

    ZekrCounterScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
        onBackClick = onBackClick
    )
}
