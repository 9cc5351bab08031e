package ir.ralrovio.app.gazekala.onboarding

import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.core.localization.LocalePrefs
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.testing.awaitOnMainLooper
import ir.ralrovio.app.gazekala.testing.forgetDataStores
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A chosen language is stored (DataStore and the start-up cache) and sets the reading direction. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the view model alone, without the app
class LanguageViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun `changing the language stores it, and only fa and ar read right to left`() {
        forgetDataStores()
        val settings = SettingsManager(context)
        val viewModel = LanguageViewModel(settings)
        viewModel.viewModelScope.launch { viewModel.isRtl.collect {} }

        // Each step flips the direction, so waiting for the expected one waits for the new language.
        for ((code, rtl) in listOf("en" to false, "fa" to true, "en" to false, "ar" to true)) {
            runBlocking { viewModel.changeLanguage(code) }
            assertEquals(code, runBlocking { settings.languageFlow.first() })
            assertEquals(code, LocalePrefs.read(context))
            awaitOnMainLooper({ viewModel.isRtl.value }) { it.takeIf { shown -> shown == rtl } }
        }
    }
}
