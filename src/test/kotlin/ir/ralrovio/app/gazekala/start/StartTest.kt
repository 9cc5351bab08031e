package ir.ralrovio.app.gazekala.start

import android.view.View
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import ir.ralrovio.app.gazekala.MainActivity
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.AppSetup
import ir.ralrovio.app.gazekala.testing.Stored
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: what MainActivity shows first, by what the app has stored. */
@RunWith(RobolectricTestRunner::class)
class FreshStartTest {
    @get:Rule
    val setup = AppSetup(Stored.FRESH)

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `a fresh install shows the splash, then the language screen`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val content = controller.get().requireViewById<View>(android.R.id.content)
        // The splash keeps the first frame from being drawn until the stored settings are read.
        assertTrue("splash kept", content.viewTreeObserver.dispatchOnPreDraw())

        controller.start().resume().visible()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Select Language").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("English").assertIsDisplayed()
        assertFalse("splash gone", content.viewTreeObserver.dispatchOnPreDraw())
    }
}

@RunWith(RobolectricTestRunner::class)
class OnboardedStartTest {
    @get:Rule
    val app = AppRule(Stored.ONBOARDED)

    @Test
    fun `with onboarding done and no login the login screen shows`() {
        app.waitForText(app.compose.activity.getString(R.string.login_or_register))
    }
}

@RunWith(RobolectricTestRunner::class)
class LoggedInStartTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    @Test
    fun `a stored login shows the home tabs and the scan button`() {
        val activity = app.compose.activity
        app.waitForText(activity.getString(R.string.nav_home))
        for (tab in listOf(R.string.nav_home, R.string.nav_activities, R.string.nav_wallet, R.string.nav_profile)) {
            app.compose.onNodeWithText(activity.getString(tab)).assertIsDisplayed()
        }
        app.compose.onNodeWithContentDescription(activity.getString(R.string.scan_fab_description)).assertIsDisplayed()
    }
}
