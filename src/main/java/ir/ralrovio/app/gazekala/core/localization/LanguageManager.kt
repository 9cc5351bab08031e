/*
 * Keeps the app locale in step with the saved language through AppCompatDelegate's per-app
 * locales. bootstrap takes the saved code, else the current locale, else Persian.
 * applySavedLanguage stores the code before it switches. Both call setAppLanguage only when the
 * code differs from the current one.
 */
package ir.ralrovio.app.gazekala.core.localization

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import kotlin.jvm.JvmStatic

object LanguageManager {

    fun setAppLanguage(languageCode: String) {
        val appLocales = LocaleListCompat.forLanguageTags(languageCode)
        AppCompatDelegate.setApplicationLocales(appLocales)
    }

    /**
     * Returns null when no per-app locale is set, and only the first locale's language is used.
     */
    fun currentLanguageCode(): String? = AppCompatDelegate.getApplicationLocales()
        .takeUnless { it.isEmpty }
        ?.get(0)
        ?.language

    fun cacheLanguage(context: Context, languageCode: String) {
        LocalePrefs.save(context, languageCode)
    }

    fun applySavedLanguage(context: Context, languageCode: String) {
        cacheLanguage(context, languageCode)
        if (currentLanguageCode() != languageCode) {
            setAppLanguage(languageCode)
        }
    }

    @JvmStatic
    fun bootstrap(context: Context) {
        val code = LocalePrefs.read(context)
            ?: currentLanguageCode()
            ?: AppLanguage.PERSIAN.code
        if (currentLanguageCode() != code) {
            setAppLanguage(code)
        }
    }
}
