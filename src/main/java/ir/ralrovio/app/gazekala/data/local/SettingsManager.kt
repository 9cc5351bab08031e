/*
 * Keeps the app's persisted settings in a Preferences DataStore: login token and user details,
 * language, theme, wallet-balance visibility, and the first-launch and language-selection flags.
 * Each setting is read through a Flow mapped from the store's data, with a default filled in when
 * its key is absent. Each setting is written by a suspend function that runs a single edit. The
 * mapped flows emit again after each committed edit.
 */
package ir.ralrovio.app.gazekala.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.ralrovio.app.gazekala.core.localization.AppLanguage
import ir.ralrovio.app.gazekala.core.localization.LanguageManager
import ir.ralrovio.app.gazekala.ui.theme.ThemeMode
import ir.ralrovio.app.gazekala.util.fullNameOf
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The app settings' store, one per process. */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** A stored or given name as shown: "null" tokens and extra spaces dropped, blank as null. */
private fun String?.toDisplayName(): String? = fullNameOf(this).ifBlank { null }

class SettingsManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        val IS_FIRST_LAUNCH = booleanPreferencesKey("is_first_launch")
        val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
        val IS_LANGUAGE_SELECTED = booleanPreferencesKey("is_language_selected")
        val LANGUAGE = stringPreferencesKey("language")
        val THEME_MODE = stringPreferencesKey("theme_mode")
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
        val USER_MOBILE = stringPreferencesKey("user_mobile")
        val USER_NAME = stringPreferencesKey("user_name")
        val HIDE_WALLET_BALANCE = booleanPreferencesKey("hide_wallet_balance")
    }

    val accessTokenFlow: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[ACCESS_TOKEN]
    }

    val userMobileFlow: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_MOBILE]
    }

    /**
     * The name is cleaned again on read, so a value stored before cleaning still shows without
     * "null" tokens, and a blank value shows as null.
     */
    val userNameFlow: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[USER_NAME].toDisplayName()
    }

    /**
     * With nothing stored, Persian is reported even though the language-selected flag stays false.
     */
    val languageFlow: Flow<String> = context.dataStore.data.map { preferences ->
        preferences[LANGUAGE] ?: AppLanguage.PERSIAN.code
    }

    val isLanguageSelected: Flow<Boolean> = context.dataStore.data.map {
        it[IS_LANGUAGE_SELECTED] ?: false
    }

    /**
     * A missing key or an unrecognised stored name both give SYSTEM.
     */
    val themeModeFlow: Flow<ThemeMode> = context.dataStore.data.map { preferences ->
        preferences[THEME_MODE]?.toThemeMode() ?: ThemeMode.SYSTEM
    }

    /**
     * SYSTEM maps to false here, so this flow cannot tell "system" apart from "light".
     */
    val isDarkThemeFlow: Flow<Boolean> = themeModeFlow.map { themeMode ->
        themeMode == ThemeMode.DARK
    }

    val hideWalletBalanceFlow: Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[HIDE_WALLET_BALANCE] ?: false
    }

    /**
     * This is true until setFirstLaunchCompleted writes false; nothing here sets it back.
     */
    val isFirstLaunch: Flow<Boolean> = context.dataStore.data.map { it[IS_FIRST_LAUNCH] ?: true }
    val isLoggedInFlow: Flow<Boolean> = context.dataStore.data.map { it[IS_LOGGED_IN] ?: false }

    /**
     * All four fields change in one DataStore transaction, so observers never see a token paired
     * with the previous user's mobile number.
     */
    suspend fun saveAuthData(token: String, mobile: String, name: String?) {
        context.dataStore.edit {
            it[ACCESS_TOKEN] = token
            it[USER_MOBILE] = mobile
            // A null or blank name removes the old USER_NAME instead of keeping the previous
            // user's name.
            name.toDisplayName()?.let { displayName ->
                it[USER_NAME] = displayName
            } ?: it.remove(USER_NAME)
            it[IS_LOGGED_IN] = true
        }
    }

    /**
     * Language, theme, wallet visibility and the launch flags are kept; only login data is
     * cleared.
     */
    suspend fun clearAuthData() {
        context.dataStore.edit {
            it.remove(ACCESS_TOKEN)
            it.remove(USER_MOBILE)
            it.remove(USER_NAME)
            it[IS_LOGGED_IN] = false
        }
    }

    /**
     * The value is stored first, then cached. If the edit throws, the cache is not updated.
     */
    suspend fun setLanguage(language: String) {
        context.dataStore.edit { it[LANGUAGE] = language }
        LanguageManager.cacheLanguage(context, language)
    }

    suspend fun setLanguageSelected() {
        context.dataStore.edit { it[IS_LANGUAGE_SELECTED] = true }
    }

    suspend fun setThemeMode(themeMode: ThemeMode) {
        context.dataStore.edit {
            // The enum name is stored, for example "DARK", and is read back through toThemeMode.
            it[THEME_MODE] = themeMode.name
        }
    }

    /**
     * This can only choose DARK or LIGHT; returning to SYSTEM needs setThemeMode.
     */
    suspend fun setDarkThemeEnabled(isDark: Boolean) {
        setThemeMode(if (isDark) ThemeMode.DARK else ThemeMode.LIGHT)
    }

    suspend fun setHideWalletBalance(hidden: Boolean) {
        context.dataStore.edit {
            it[HIDE_WALLET_BALANCE] = hidden
        }
    }

    suspend fun setFirstLaunchCompleted() {
        context.dataStore.edit { it[IS_FIRST_LAUNCH] = false }
    }

    /**
     * valueOf is case-sensitive, so "dark" or a removed enum name falls back to SYSTEM rather than
     * throwing.
     */
    private fun String.toThemeMode(): ThemeMode {
        return try {
            ThemeMode.valueOf(this)
        } catch (e: Exception) {
            ThemeMode.SYSTEM
        }
    }
}
