/*
 * Turns stored counter preferences into screen state and passes each user action on as a data
 * store edit. Callers collect observeState, which rebuilds the whole state on every stored change.
 * The suspend methods only write and return nothing, so their effects are seen by collecting
 * observeState.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data

import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model.DefaultZekrTypes
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model.ZekrCounterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ZekrCounterRepository(private val dataStore: ZekrCounterDataStore) {
    fun observeState(): Flow<ZekrCounterState> = dataStore.preferencesFlow.map { prefs ->
        val selected = DefaultZekrTypes.findById(prefs.selectedZekrId)
        // Progress is today's share of the goal, clamped to 0..1, and a goal of zero or less gives
        // 0 instead of dividing by zero. For example, 40 today with a goal of 33 gives 1.0.
        val progress = if (prefs.goal > 0) {
            (prefs.todayCount.toFloat() / prefs.goal.toFloat()).coerceIn(0f, 1f)
        } else {
            0f
        }

        ZekrCounterState(
            selectedZekr = selected,
            totalCount = prefs.totalCount,
            todayCount = prefs.todayCount,
            goal = prefs.goal,
            isHapticEnabled = prefs.hapticEnabled,
            progress = progress,
            availableAzkar = DefaultZekrTypes.all,
            isLoading = false,
        )
    }

    /** Each tap adds to the stored counts in one edit, so quick taps all count and keep together. */
    suspend fun increment() {
        dataStore.addToCounts(1)
    }

    suspend fun decrement() {
        dataStore.addToCounts(-1)
    }

    suspend fun reset() {
        dataStore.resetCounts()
    }

    suspend fun updateGoal(goal: Int) {
        // A goal below 1, such as 0 or -5, is stored as 1.
        dataStore.updateGoal(goal.coerceAtLeast(1))
    }

    suspend fun updateHaptic(enabled: Boolean) {
        dataStore.updateHapticEnabled(enabled)
    }

    /**
     * Makes three separate edits in this order: the new zekr, then its default goal, then zeroed
     * counts, so each switch starts from an empty count.
     */
    suspend fun selectZekr(id: String, defaultGoal: Int) {
        dataStore.updateSelectedZekr(id)
        dataStore.updateGoal(defaultGoal)
        dataStore.resetCounts()
    }
}
