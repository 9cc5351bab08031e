package ir.ralrovio.app.gazekala.start

import android.view.View
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import ir.ralrovio.app.gazekala.MainActivity
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.AppSetup
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import org.junit.Assert.assertFalse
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
        controller.start().resume().visible()
        compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText("Select Language").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("English").assertIsDisplayed()
        // The splash, kept until the stored settings are read (a read that may already be done when
        // the first frame comes, so only its end is asserted), lets frames be drawn.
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

/** From the start (logged in) a screen of every area opens with the stand-in's data, and back returns home. */
@RunWith(RobolectricTestRunner::class)
class AreasFromStartTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private fun text(id: Int) = app.compose.activity.getString(id)

    private fun tile(id: Int) = app.compose.onNodeWithText(text(id)).performScrollTo()

    private fun open(node: SemanticsNodeInteraction, shows: String, back: Boolean = true) {
        node.performClick()
        app.waitForText(shows, substring = true)
        if (!back) return
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.waitForText(text(R.string.nav_home))
    }

    @Test
    fun `a screen of every area opens from the start`() {
        val state = app.backend.state
        app.waitForText(text(R.string.nav_home))
        // the cart (orders) from the header, then shop, job network, operations (campaign), mokebs
        // (profile) and the assistant (home) from the service tiles
        open(app.compose.onNodeWithContentDescription(text(R.string.nav_cart), useUnmergedTree = true), text(R.string.cart_empty_title))
        open(tile(R.string.home_service_shop), state.categories.first()["name"].asString)
        open(tile(R.string.home_service_jobs), text(R.string.jn_title))
        open(tile(R.string.home_service_operations), state.operations.first().title)
        open(tile(R.string.home_service_mokeb), state.mokebs.first()["name"].asString)
        open(tile(R.string.home_service_assistant), text(R.string.ai_assistant))
        // the wallet and profile tabs, and the user's orders from the profile
        open(app.compose.onNodeWithText(text(R.string.nav_wallet)), text(R.string.transactions_title), back = false)
        open(app.compose.onNodeWithText(text(R.string.nav_profile)), text(R.string.profile_my_orders), back = false)
        open(tile(R.string.profile_my_orders), state.orders.first().uniqid, back = false)
    }
}
