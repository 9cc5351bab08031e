/*
 * Keeps the splash screen up until the saved language has been read and applied, then renders the
 * themed Compose UI. Theme mode and language come from settingsManager flows. The theme decides
 * dark mode, and the configuration's first locale decides layout direction. Each recomposition of
 * the theme scope re-applies the system bar styling. navigateToLogin clears auth data, relaunches
 * the launcher entry and finishes this activity.
 */
package ir.ralrovio.app.gazekala

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.os.ConfigurationCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import ir.ralrovio.app.gazekala.core.localization.LanguageManager
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.ui.screens.main.GazeKalaApp
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.ui.theme.GazeKalaTheme
import ir.ralrovio.app.gazekala.ui.theme.LocalNavigationBarColorOverride
import ir.ralrovio.app.gazekala.ui.theme.ThemeMode
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    override lateinit var globalErrorHandler: GlobalErrorHandler

    /**
     * Set to true only once, by the language-loading coroutine, and polled by the splash
     * keep-on-screen condition.
     */
    private var isDataReady = false

    @Inject
    lateinit var settingsManager: SettingsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen API expects installation before super.onCreate.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        // The splash stays while this returns true, which is until the finally block below runs.
        splashScreen.setKeepOnScreenCondition { !isDataReady }
        enableEdgeToEdge()

        lifecycleScope.launch {
            try {
                // first() takes only the currently stored value, so later language changes are not
                // reapplied here.
                val savedLang = settingsManager.languageFlow.first()
                LanguageManager.applySavedLanguage(this@MainActivity, savedLang)
            } catch (e: Exception) {
                // Ignored; the splash screen is released below either way
            } finally {
                // Runs on success, failure or cancellation, so the splash is never held
                // indefinitely by a failed load.
                isDataReady = true
            }
        }

        setContent {
            // SYSTEM is used until the flow emits, so the first frames follow the device setting.
            val themeMode by settingsManager.themeModeFlow.collectAsState(initial = ThemeMode.SYSTEM)
            val darkTheme = when (themeMode) {
                ThemeMode.LIGHT -> false
                ThemeMode.DARK -> true
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
            }

            // Starts as null. Descendants reading LocalNavigationBarColorOverride receive this
            // same state object.
            val navBarColorState = remember { mutableStateOf<Color?>(null) }
            val configuration = LocalConfiguration.current
            // Recomputed only when the configuration changes. For example, a Persian locale yields
            // Rtl and an English one yields Ltr.
            val layoutDirection = remember(configuration) {
                val locales = ConfigurationCompat.getLocales(configuration)
                // Falls back to the default locale if the list is empty or its first entry is
                // null.
                val locale = if (locales.isEmpty) Locale.getDefault() else locales[0] ?: Locale.getDefault()
                if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl
                else LayoutDirection.Ltr
            }

            CompositionLocalProvider(
                LocalLayoutDirection provides layoutDirection,
                LocalNavigationBarColorOverride provides navBarColorState
            ) {
                GazeKalaTheme(darkTheme = darkTheme) {
                    val extendedColors = AppTheme.extendedColors
                    val navBarColor = extendedColors.bottomBar
                    
                    // Runs after every successful recomposition here, so bar styles follow changes
                    // to darkTheme and bottomBar. With alpha 0.8, toArgb gives an alpha byte of
                    // 204 (0xCC).
                    SideEffect {
                        // Navigation bar uses the theme's bottom bar color at 80% opacity
                        val navColorInt = navBarColor.copy(alpha = 0.8f).toArgb()
                        
                        // The light style gets the same color for both of its arguments, so the
                        // bar color does not depend on the system's dark setting.
                        enableEdgeToEdge(
                            statusBarStyle = if (darkTheme) SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
                            else SystemBarStyle.light(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT),
                            navigationBarStyle = if (darkTheme) SystemBarStyle.dark(navColorInt)
                            else SystemBarStyle.light(navColorInt, navColorInt)
                        )
                    }

                    GazeKalaApp(
                        splashScreen = splashScreen,
                        settingsManager = settingsManager,
                        globalErrorHandler = globalErrorHandler
                    )
                }
            }
        }
    }

    override fun navigateToLogin() {
        lifecycleScope.launch {
            settingsManager.clearAuthData()
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            // CLEAR_TOP drops activities above an existing instance, and NEW_TASK allows starting
            // from this coroutine context. finish() then removes this activity.
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent!!)
            finish()
        }
    }
}
