/*
 * Keeps the zekr counter's selection, goal, haptic switch and both counts in one Preferences
 * DataStore on the Context. Readers collect preferencesFlow, which turns the stored values into a
 * ZekrCounterPreferences and fills in defaults. Each suspend writer runs one edit, so its changes
 * are applied together.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The top-level delegate gives a single DataStore for the "zekr_counter_prefs" file, and every
 * member below reads and writes through it.
 */
internal val Context.zekrCounterDataStore: DataStore<Preferences> by preferencesDataStore(name = "zekr_counter_prefs")

class ZekrCounterDataStore(
    private val context: Context
) {

    // Missing keys use defaults, so a fresh install reads "salavat", counts 0, goal 100 and
    // haptics on. The flow emits again after each edit.
    val preferencesFlow: Flow<ZekrCounterPreferences> = context.zekrCounterDataStore.data
        .map { preferences ->
            ZekrCounterPreferences(
                selectedZekrId = preferences[Keys.selectedZekrId] ?: "salavat",
                totalCount = preferences[Keys.totalCount] ?: 0,
                todayCount = preferences[Keys.todayCount] ?: 0,
                goal = preferences[Keys.goal] ?: 100,
                hapticEnabled = preferences[Keys.hapticEnabled] ?: true
            )
        }

    suspend fun updateSelectedZekr(id: String) {
        context.zekrCounterDataStore.edit { preferences ->
            preferences[Keys.selectedZekrId] = id
        }
    }

    suspend fun updateGoal(value: Int) {
        context.zekrCounterDataStore.edit { preferences ->
            preferences[Keys.goal] = value
        }
    }

    suspend fun updateHapticEnabled(enabled: Boolean) {
        context.zekrCounterDataStore.edit { preferences ->
            preferences[Keys.hapticEnabled] = enabled
        }
    }

    /** Adds [delta] to both counts in one edit; neither drops below zero. */
    suspend fun addToCounts(delta: Int) {
        // Example: total 5, today 2 and delta -3 give total 2 and today 0 after clamping. Because
        // the read and write share one edit, increments made at the same time are not lost.
        context.zekrCounterDataStore.edit { preferences ->
            preferences[Keys.totalCount] = ((preferences[Keys.totalCount] ?: 0) + delta).coerceAtLeast(0)
            preferences[Keys.todayCount] = ((preferences[Keys.todayCount] ?: 0) + delta).coerceAtLeast(0)
        }
    }

    suspend fun resetCounts() {
        // Only the counts are cleared; the selected zekr, goal and haptic setting stay as they
        // are.
        context.zekrCounterDataStore.edit { preferences ->
            preferences[Keys.totalCount] = 0
            preferences[Keys.todayCount] = 0
        }
    }

    // These strings are the stored key names, so renaming one leaves values saved under the old
    // name unread.
    private object Keys {
        val selectedZekrId = stringPreferencesKey("selected_zekr_id")
        val totalCount = intPreferencesKey("total_count")
        val todayCount = intPreferencesKey("today_count")
        val goal = intPreferencesKey("goal")
        val hapticEnabled = booleanPreferencesKey("haptic_enabled")
    }
}
