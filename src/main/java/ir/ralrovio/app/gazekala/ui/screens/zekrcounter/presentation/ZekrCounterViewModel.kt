/*
 * Turns user actions on the zekr counter screen into suspending repository calls, and exposes the
 * repository's state as a StateFlow alongside one-off UI events. Each action runs in its own
 * viewModelScope coroutine. The screen reads state from uiState and collects events to trigger
 * haptics and messages.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data.ZekrCounterRepository
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model.ZekrCounterState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ZekrCounterViewModel(private val repository: ZekrCounterRepository) : ViewModel() {

    /**
     * Until the repository emits, readers see a default ZekrCounterState. Upstream collection
     * stays alive for 5 seconds after the last collector leaves, so a short gap such as a
     * configuration change does not restart it.
     */
    val uiState: StateFlow<ZekrCounterState> = repository.observeState()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ZekrCounterState()
        )

    /**
     * There is no replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until the current collectors take it.
     */
    private val _events = MutableSharedFlow<ZekrCounterEvent>()
    val events: SharedFlow<ZekrCounterEvent> = _events.asSharedFlow()

    fun onAction(action: ZekrCounterAction) {
        when (action) {
            ZekrCounterAction.Increment -> increment()
            ZekrCounterAction.Decrement -> decrement()
            ZekrCounterAction.Reset -> reset()
            is ZekrCounterAction.UpdateGoal -> updateGoal(action.goal)
            is ZekrCounterAction.ToggleHaptic -> toggleHaptic(action.enabled)
            is ZekrCounterAction.SelectZekr -> selectZekr(action.zekr.id, action.zekr.defaultGoal)
        }
    }

    private fun increment() {
        viewModelScope.launch {
            val before = uiState.value
            repository.increment()
            if (uiState.value.isHapticEnabled) {
                _events.emit(ZekrCounterEvent.PerformHaptic)
            }
            // This uses the snapshot taken before the repository call, so the message fires only
            // on the tap that lands exactly on the goal. With todayCount 32 and goal 33 it fires,
            // and later taps do not.
            if (before.todayCount + 1 == before.goal) {
                _events.emit(ZekrCounterEvent.ShowMessage("به هدف ذکر امروز رسیدی 🌱"))
            }
        }
    }

    private fun decrement() {
        viewModelScope.launch { repository.decrement() }
    }

    private fun reset() {
        viewModelScope.launch {
            repository.reset()
            _events.emit(ZekrCounterEvent.ShowMessage("شمارنده ریست شد"))
        }
    }

    private fun updateGoal(goal: Int) {
        viewModelScope.launch {
            repository.updateGoal(goal)
            _events.emit(ZekrCounterEvent.ShowMessage("هدف جدید ذخیره شد"))
        }
    }

    private fun toggleHaptic(enabled: Boolean) {
        viewModelScope.launch { repository.updateHaptic(enabled) }
    }

    private fun selectZekr(id: String, defaultGoal: Int) {
        viewModelScope.launch {
            repository.selectZekr(id, defaultGoal)
            _events.emit(ZekrCounterEvent.ShowMessage("ذکر تغییر کرد"))
        }
    }
}
