package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The top-level delegate keeps a single DataStore per process for this file name.
 */
internal val Context.zekrCounterDataStore: DataStore<Preferences> by preferencesDataStore(name = "zekr_counter_prefs")
