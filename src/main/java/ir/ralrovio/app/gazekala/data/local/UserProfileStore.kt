/*
 * Keeps a profile both in memory and as one JSON string in a Preferences DataStore. On
 * construction a background coroutine reads the stored JSON once and decodes it into the
 * observable profile flow. saveProfile and clear update the flow first and then the stored key.
 * waitForCache reads storage directly instead of the flow.
 */
package ir.ralrovio.app.gazekala.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.ralrovio.app.gazekala.data.remote.dto.UserProfileResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Singleton
class UserProfileStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        val PROFILE_JSON = stringPreferencesKey("profile_json")
    }

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "user_profile")

    private val gson = Gson()
    private val _profile = MutableStateFlow<UserProfileResponse?>(null)
    val profile: StateFlow<UserProfileResponse?> = _profile.asStateFlow()

    init {
        // Load cached profile on startup
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.data.first().let { prefs ->
                prefs[PROFILE_JSON]?.let { json ->
                    try {
                        // If the stored JSON is malformed, the exception is swallowed and the flow
                        // stays null.
                        _profile.value = gson.fromJson(json, UserProfileResponse::class.java)
                    } catch (_: Exception) {}
                }
            }
        }
    }

    /**
     * Can return null before the startup load finishes, even when a profile is stored.
     */
    fun getCachedProfileSync(): UserProfileResponse? = _profile.value

    /**
     * Decodes the stored JSON itself, so it does not wait on the startup load. It also leaves the
     * flow unchanged, and a decode failure returns null.
     */
    suspend fun waitForCache(): UserProfileResponse? {
        val prefs = context.dataStore.data.first()
        return prefs[PROFILE_JSON]?.let { json ->
            try { gson.fromJson(json, UserProfileResponse::class.java) } catch (_: Exception) { null }
        }
    }

    suspend fun saveProfile(profile: UserProfileResponse) {
        // The flow is set before the write, so collectors see the new value at once. If the edit
        // then fails, memory and storage disagree.
        _profile.value = profile
        val json = gson.toJson(profile)
        context.dataStore.edit { prefs ->
            prefs[PROFILE_JSON] = json
        }
    }

    /**
     * Nulls the in-memory profile and deletes only the profile key; other keys in the store are
     * left alone.
     */
    suspend fun clear() {
        _profile.value = null
        context.dataStore.edit { prefs ->
            prefs.remove(PROFILE_JSON)
        }
    }
}
