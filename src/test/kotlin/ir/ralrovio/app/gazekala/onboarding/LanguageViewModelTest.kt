package ir.ralrovio.app.gazekala.onboarding

import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.core.localization.LocalePrefs
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A chosen language is stored (DataStore and the start-up cache) and sets the reading direction. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the view model alone, without the app
class LanguageViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `changing the language stores it, and only fa and ar read right to left`() = runTest {
        Dispatchers.setMain(UnconfinedTestDispatcher(testScheduler))
        val settings = SettingsManager(context)
        val viewModel = LanguageViewModel(settings)
        backgroundScope.launch { viewModel.isRtl.collect {} }

        // Each step flips the direction, so waiting for the expected one waits for the new language.
        for ((code, rtl) in listOf("en" to false, "fa" to true, "en" to false, "ar" to true)) {
            viewModel.changeLanguage(code)
            assertEquals(code, settings.languageFlow.first())
            assertEquals(code, LocalePrefs.read(context))
            viewModel.isRtl.first { it == rtl }
        }
    }
}
