/*
 * Runs the profile tab's jobs end to end in Robolectric, against the app and its stub backend: the
 * theme and the links, editing the profile, switching the language, logging out (also on a 401),
 * joining and leaving a mokeb, and the zekr counter lasting through a restart. The top-level
 * ComposeTestRule helpers wrap waitUntil with WAIT_MILLIS, so each step waits for a text or a
 * state before it acts or asserts, and until also lets the UI go idle on each poll. Classes with
 * AppRule get a launched app. LogoutTest and ZekrCounterJobTest pair AppSetup (order 0) with an
 * empty compose rule (order 1), so the stored login is in place before they launch MainActivity
 * themselves, more than once.
 */
package ir.ralrovio.app.gazekala.profile

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import ir.ralrovio.app.gazekala.MainActivity
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.AppSetup
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model.DefaultZekrTypes
import ir.ralrovio.app.gazekala.ui.theme.ThemeMode
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Searches the unmerged tree, so a text inside a merged node such as a button's label is found
 * too.
 */
private fun ComposeTestRule.waitFor(text: String, substring: Boolean = false) = waitUntil(WAIT_MILLIS) {
    onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
}

/**
 * The reverse of waitFor: waits until no node holds exactly this text.
 */
private fun ComposeTestRule.gone(text: String) = waitUntil(WAIT_MILLIS) {
    onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
}

/** Waits for what the app does on its main thread and the backend on its own. */
private fun ComposeTestRule.until(condition: () -> Boolean) = waitUntil(WAIT_MILLIS) { waitForIdle(); condition() }

/**
 * Clicks the clickable node with exactly this text once it exists, first scrolling it into view
 * when it sits in a scrollable container.
 */
private fun ComposeTestRule.clickText(text: String) {
    val node = hasText(text) and hasClickAction()
    waitUntil(WAIT_MILLIS) { onAllNodes(node).fetchSemanticsNodes().isNotEmpty() } // e.g. once a save has gone back
    // Scrolls only when a scrollable ancestor exists, so a node that is not in one is just
    // clicked.
    if (onAllNodes(node and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) onNode(node).performScrollTo()
    onNode(node).performClick()
}

/** From home, the profile tab of the bottom bar (its title repeats in the toolbars). */
private fun ComposeTestRule.openProfileTab(string: (Int) -> String) {
    // The tab label also appears in toolbars, so the node is narrowed to the clickable one; the
    // dark-mode row then marks the profile tab as shown.
    waitFor(string(R.string.nav_profile))
    onNode(hasText(string(R.string.nav_profile)) and hasClickAction()).performClick()
    waitFor(string(R.string.profile_dark_mode))
}

/** Scrolls the screen's lazy list to [text] once the list holds it. */
private fun ComposeTestRule.scrollListTo(text: String) = until {
    // performScrollToNode throws while the list has no matching item; runCatching turns that into
    // false, so until keeps trying.
    runCatching { onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess
}

/**
 * Reads a suspending value, such as a DataStore flow's first item, from the test thread.
 */
private fun <T> stored(read: suspend () -> T): T = runBlocking { read() }

@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private fun text(id: Int) = app.compose.activity.getString(id)

    @Test
    fun `the profile tab shows the profile, switches the theme and opens its links`() {
        val activity = app.compose.activity
        val state = app.backend.state
        app.compose.openProfileTab(::text)
        app.waitForText(app.user.fullName)

        // The theme row stores theme_mode, and the app's bars follow it.
        val settings = SettingsManager(activity)
        // True when the status bars are set for a light background; the loop expects that only in
        // LIGHT mode.
        fun lightBars() = WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars
        // Each click on the row is expected to move the stored mode first to DARK and then to
        // LIGHT, and the bars must follow each time.
        for (mode in listOf(ThemeMode.DARK, ThemeMode.LIGHT)) {
            app.compose.clickText(text(R.string.profile_dark_mode))
            app.compose.until { stored { settings.themeModeFlow.first() } == mode && lightBars() == (mode == ThemeMode.LIGHT) }
        }

        // Each pair is a profile row and a text its screen shows; some of the texts come from the
        // stub backend's orders and mokebs.
        val links = listOf(
            R.string.profile_edit_profile to "ذخیره تغییرات",
            R.string.profile_my_orders to state.orders.first().uniqid,
            R.string.profile_my_addresses to text(R.string.address_list_title),
            R.string.profile_my_mokeb to state.mokebs.first()["name"].asString,
            R.string.zekr_counter_title to DefaultZekrTypes.salavat.arabicText,
            R.string.profile_support to text(R.string.ai_assistant),
        )
        for ((row, shows) in links) {
            app.compose.clickText(text(row))
            app.waitForText(shows, substring = true)
            // Goes back through the dispatcher on the UI thread, then waits for the profile tab
            // before the next row.
            app.compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
            app.waitForText(text(R.string.profile_dark_mode))
        }
    }

    @Test
    fun `edit profile loads the profile and places, saves it, and the new name shows`() {
        val user = app.user
        app.compose.openProfileTab(::text)
        app.compose.clickText(text(R.string.profile_edit_profile))
        // The profile's province and city (both Tehran) are picked from get_state and get_city.
        app.compose.until {
            // Two nodes with "تهران" appear once both the province and the city field are filled
            // from the loaded places.
            app.compose.onAllNodes(hasText("تهران")).fetchSemanticsNodes().size == 2
        }
        // The save bar lies over the form's bottom edge, where the scrolled-to field lands: no touch.
        app.compose.onNode(hasText("شهر") and hasClickAction()).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // Picks Rey from the city list that was just opened.
        app.compose.clickText("ری")
        // The family field is found by the family name the backend holds at this point.
        app.compose.onNode(hasSetTextAction() and hasText(user.profile["family"].asString)).performTextReplacement("کریمی")
        app.compose.clickText("ذخیره تغییرات")

        // user.profile is the stub backend's record, so this waits until the save has reached it.
        app.compose.until { user.profile["family"].asString == "کریمی" }
        // Rey is city 2 in the stub data.
        assertEquals(2L, user.profile["city_id"].asLong)
        app.waitForText(text(R.string.profile_dark_mode))
        app.waitForText("علی کریمی")
        app.compose.onNode(hasText(text(R.string.nav_home)) and hasClickAction()).performClick()
        // Home shows the new name as part of a longer text, so the match is by substring.
        app.waitForText("علی کریمی", substring = true)
    }
}

@RunWith(RobolectricTestRunner::class)
class LanguageSwitchTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    @Test
    fun `switching the language stores it and recreates the app in that language and direction`() {
        app.compose.openProfileTab { app.compose.activity.getString(it) }
        app.compose.clickText(app.compose.activity.getString(R.string.profile_language))
        app.compose.clickText("English")

        // Waits until the activity has been recreated with an English locale; the activity is
        // fetched only after that.
        app.compose.until { app.compose.activity.resources.configuration.locales[0].language == "en" }
        val activity = app.compose.activity
        assertEquals("en", stored { SettingsManager(activity).languageFlow.first() })
        // English also switches the layout from right-to-left to left-to-right.
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.resources.configuration.layoutDirection)
        app.waitForText(activity.getString(R.string.profile_dark_mode))
        assertEquals("Dark mode", activity.getString(R.string.profile_dark_mode))
    }
}

/** Launches MainActivity itself, to see what a restart opens. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    /**
     * Runs before the compose rule, so the stored login exists before the test launches
     * MainActivity.
     */
    @get:Rule(order = 0)
    val setup = AppSetup(Stored.LOGGED_IN)

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Set again on every launch, so text() always resolves strings against the latest activity.
     */
    private lateinit var activity: Activity
    private fun text(id: Int) = activity.getString(id)

    /**
     * Starts MainActivity and records the activity it opened.
     */
    private fun launch() = ActivityScenario.launch(MainActivity::class.java).also { s -> s.onActivity { activity = it } }

    /**
     * Logged out means the access token, the user name and the mobile are all cleared from
     * settings; only the token is waited for.
     */
    private fun assertLoggedOut() {
        val settings = SettingsManager(activity)
        compose.until { stored { settings.accessTokenFlow.first() } == null }
        assertNull(stored { settings.userNameFlow.first() })
        assertNull(stored { settings.userMobileFlow.first() })
    }

    @Test
    fun `logging out clears the stored login and profile and opens login, also after a restart`() {
        val scenario = launch()
        compose.openProfileTab(::text)
        // The user_profile DataStore file; it counts as stored while it exists and holds the
        // user's family name.
        val profile = File(activity.filesDir, "datastore/user_profile.preferences_pb")
        fun profileStored() = profile.exists() && profile.readText().contains(setup.user.profile["family"].asString)
        // Waiting for the profile to be written first means the check after logout sees it being
        // cleared, not a file that never held it.
        compose.until { profileStored() }
        compose.clickText(text(R.string.profile_logout))
        compose.clickText(text(R.string.profile_logout_confirm))

        compose.waitFor(text(R.string.login_or_register))
        assertLoggedOut()
        compose.until { !profileStored() }

        // A fresh launch after closing must still open at login.
        scenario.close()
        launch()
        compose.waitFor(text(R.string.login_or_register))
    }

    @Test
    fun `a 401 from the backend logs out and relaunches at login`() {
        val scenario = launch()
        compose.waitFor(text(R.string.nav_home))
        // Dropping the token from the backend makes the app's next authenticated request fail with
        // 401.
        setup.backend.state.tokens.remove(setup.user.token)
        compose.onNode(hasText(text(R.string.nav_profile)) and hasClickAction()).performClick()

        assertLoggedOut()
        // The app finishes this activity and starts MainActivity again; Robolectric keeps that
        // intent as the next started activity.
        compose.until { activity.isFinishing }
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, relaunch.component?.className)
        scenario.close()
        // Launching the recorded intent shows where the relaunch lands.
        ActivityScenario.launch<MainActivity>(relaunch).onActivity { activity = it }
        compose.waitFor(text(R.string.login_or_register))
    }
}

@RunWith(RobolectricTestRunner::class)
class MokebSelectionJobTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private fun text(id: Int) = app.compose.activity.getString(id)

    @Test
    fun `mokeb selection joins a mokeb through state, city and mokeb, and leaves one`() {
        val user = app.user
        // The name of the user's single mokeb, looked up in the backend's mokebs.
        val mine = app.backend.state.mokebs.first { it["id"].asInt == user.mokebIds.single() }["name"].asString
        app.compose.openProfileTab(::text)
        app.compose.clickText(text(R.string.profile_my_mokeb))
        app.waitForText(mine)

        app.compose.clickText(text(R.string.mokeb_selection_action_add_new))
        // Only states with mokebs are offered (Isfahan, the last, has none).
        for (step in listOf("خراسان رضوی", "مشهد", "موکب خادمان رضوی")) {
            app.compose.scrollListTo(step)
            // Once Khorasan Razavi is in view, Isfahan must be missing from the list.
            if (step == "خراسان رضوی") app.compose.gone("اصفهان")
            app.compose.clickText(step)
        }
        app.compose.clickText(text(R.string.mokeb_review_action_join))

        // A save returns to the profile; the mokebs opened again list the new one.
        app.compose.until { user.mokebIds == listOf(1, 3) }
        app.compose.clickText(text(R.string.profile_my_mokeb))
        app.compose.scrollListTo("موکب خادمان رضوی")

        // The first remove button belongs to the first listed mokeb, the original one, so only 3
        // is left afterwards.
        app.compose.onAllNodesWithContentDescription(text(R.string.mokeb_selection_cd_remove)).onFirst().performClick()
        app.compose.clickText(text(R.string.mokeb_selection_action_confirm_remove))
        app.compose.until { user.mokebIds == listOf(3) }
        app.compose.gone(mine)
    }
}

/** Launches MainActivity twice: the counter's state outlives a restart. */
@RunWith(RobolectricTestRunner::class)
class ZekrCounterJobTest {
    @get:Rule(order = 0)
    val setup = AppSetup(Stored.LOGGED_IN)

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private lateinit var activity: Activity
    private fun text(id: Int) = activity.getString(id)

    /**
     * Launches the app, opens the profile tab and the zekr counter, and returns the scenario so
     * the test can close it.
     */
    private fun openCounter(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java).also { s -> s.onActivity { activity = it } }
        compose.openProfileTab(::text)
        compose.clickText(text(R.string.zekr_counter_title))
        return scenario
    }

    /**
     * Waits for the "today: n of goal" line and the "total: n" line.
     */
    private fun counts(today: Int, goal: Int, total: Int) {
        compose.waitFor("امروز: $today از $goal")
        compose.waitFor("مجموع: $total")
    }

    @Test
    fun `the counter counts, keeps its goal and haptics setting, and all of it survives a restart`() {
        val estighfar = DefaultZekrTypes.estighfar
        val scenario = openCounter()
        compose.clickText("ذکر جدید")
        compose.clickText(estighfar.title)
        compose.waitFor("ذکر تغییر کرد")
        compose.waitFor(estighfar.arabicText)

        val tap = compose.onNodeWithContentDescription("افزایش شمارنده")
        // Each tap adds one to both today and total.
        tap.performClick(); counts(1, 100, 1)
        tap.performClick(); counts(2, 100, 2)
        // Decreasing stops at zero.
        for (left in listOf(1, 0, 0)) {
            compose.clickText("کاهش"); counts(left, 100, left)
        }
        // Quick taps all count, and total and today keep together.
        repeat(5) { tap.performClick() }
        counts(5, 100, 5)

        compose.onNodeWithContentDescription(text(R.string.settings)).performClick()
        // A goal of 0 is saved as 1, the lowest goal shown.
        compose.onNode(hasSetTextAction()).performTextReplacement("0")
        compose.onNodeWithContentDescription(text(R.string.save_goal)).performClick()
        counts(5, 1, 5)
        // The only toggle, turned off, and the test waits until it shows as off before closing.
        compose.onNode(isToggleable()).performClick()
        compose.until { compose.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isNotEmpty() }
        scenario.close()

        // After the restart, the chosen zekr, the counts, the goal and the toggle's off state are
        // all expected back.
        openCounter()
        compose.waitFor(estighfar.arabicText)
        counts(5, 1, 5)
        compose.onNodeWithContentDescription(text(R.string.settings)).performClick()
        compose.onNode(isToggleable()).assertIsOff()

        // The tap that reaches the goal tells so.
        compose.onNode(hasSetTextAction()).performTextReplacement("6")
        compose.onNodeWithContentDescription(text(R.string.save_goal)).performClick()
        counts(5, 6, 5)
        compose.onNodeWithContentDescription(text(R.string.settings)).performClick()
        // The sixth tap makes today equal the goal of 6, which shows the goal message.
        tap.performClick(); counts(6, 6, 6)
        compose.waitFor("به هدف ذکر امروز رسیدی", substring = true)
    }
}
