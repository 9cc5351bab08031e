package ir.ralrovio.app.gazekala.core.localization

import android.content.Context

/**
 * The chosen language code in plain SharedPreferences, readable synchronously at start-up
 * (LanguageManager.bootstrap runs before any DataStore read).
 */
object LocalePrefs {
    private const val PREFS_NAME = "locale_prefs"
    private const val KEY_LANGUAGE = "language"

    fun save(context: Context, languageCode: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_LANGUAGE, languageCode).apply()
    }

    fun read(context: Context): String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
}
