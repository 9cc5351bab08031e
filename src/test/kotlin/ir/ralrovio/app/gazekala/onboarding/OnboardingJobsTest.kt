package ir.ralrovio.app.gazekala.onboarding

import android.os.Looper
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import ir.ralrovio.app.gazekala.MainActivity
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.localization.AppLanguage
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

private fun AppRule.text(id: Int) = compose.activity.getString(id)

private fun AppRule.settings() = SettingsManager(compose.activity.applicationContext)

/** Closes the app and starts it again from its launcher activity; the stores stay. */
private fun AppRule.restart() {
    compose.activityRule.scenario.close()
    ActivityScenario.launch(MainActivity::class.java)
}

/** Types [digits] into the login screen's phone field and asks for a code. */
private fun AppRule.requestCode(digits: String) {
    compose.onNode(hasSetTextAction()).performTextInput(digits)
    compose.onNodeWithText(text(R.string.send_verify_code)).performScrollTo().performClick()
}

/** The code screen's line for [mobile] (VerifyScreen writes it out, not from R). */
private fun codeScreen(mobile: String) = "کد ارسال شده به $mobile را وارد کنید"

@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {
    @get:Rule
    val app = AppRule(Stored.FRESH)

    @Test
    fun `picking English on the first launch stores it, applies it and opens the intro`() {
        app.waitForText("Select Language")
        app.compose.onNodeWithText(AppLanguage.ENGLISH.displayName).performClick()

        // The activity comes back in English, on the intro.
        app.waitForText("Welcome")
        runBlocking {
            assertEquals("en", app.settings().languageFlow.first())
            assertTrue(app.settings().isLanguageSelected.first())
        }
        // Left to right: the label leads the arrow inside the centred button.
        val label = app.compose.onNodeWithText("Next", useUnmergedTree = true).getBoundsInRoot()
        val button = app.compose.onNodeWithText("Next").getBoundsInRoot()
        assertTrue("left to right", label.left + label.right < button.left + button.right)
    }
}

@RunWith(RobolectricTestRunner::class)
class IntroJobTest {
    @get:Rule
    val app = AppRule(Stored.FRESH)

    @Test
    fun `the intro walks its pages, then opens login, and a restart skips onboarding`() {
        app.waitForText("Select Language")
        app.compose.onNodeWithText(AppLanguage.PERSIAN.displayName).performClick()

        val titles = listOf(R.string.intro_title_1, R.string.intro_title_2, R.string.intro_title_3, R.string.intro_title_4)
        for (title in titles) {
            app.waitForText(app.text(title))
            val last = title == titles.last()
            app.compose.onNodeWithText(app.text(if (last) R.string.start_app else R.string.next)).performClick()
        }
        app.waitForText(app.text(R.string.login_or_register))
        runBlocking { assertFalse(app.settings().isFirstLaunch.first()) }

        val login = app.text(R.string.login_or_register)
        app.restart()
        app.waitForText(login)
    }
}

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    @get:Rule
    val app = AppRule(Stored.ONBOARDED)

    @Test
    fun `a phone number typed in Persian digits asks for a code and opens the code screen for it`() {
        app.waitForText(app.text(R.string.login_or_register))
        // Persian digits become Latin ones, other characters go, and a twelfth digit is refused.
        app.compose.onNode(hasSetTextAction()).performTextInput("۰۹۱۲-۳۴۵-۶۷۸۹")
        app.requestCode("۰")

        app.waitForText(codeScreen("09123456789"))
        assertTrue(app.backend.state.otpCodes.containsKey("09123456789"))
    }

    @Test
    fun `a new user's code opens mokeb selection, skip goes home, and a restart opens home`() {
        val mobile = "09351234567"
        app.waitForText(app.text(R.string.login_or_register))
        app.requestCode(mobile)
        app.waitForText(codeScreen(mobile))

        // The fifth digit submits the code by itself.
        app.compose.onNode(hasSetTextAction()).performTextInput(app.backend.state.otpCodes.getValue(mobile))
        app.waitForText(app.text(R.string.mokeb_selection_action_skip))

        val state = app.backend.state
        val user = state.users.single { it.mobile == mobile }
        val settings = app.settings()
        runBlocking {
            assertEquals(user.id, state.tokens[settings.accessTokenFlow.first()])
            assertEquals(mobile, settings.userMobileFlow.first())
            assertNull(settings.userNameFlow.first()) // a new user has no name yet
            assertTrue(settings.isLoggedInFlow.first())
        }

        val home = app.text(R.string.nav_home)
        app.compose.onNodeWithText(app.text(R.string.mokeb_selection_action_skip)).performClick()
        app.waitForText(home)
        app.restart()
        app.waitForText(home)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone's width
    fun `a refused number and a wrong code show the backend's message and stay, resend waits for the countdown`() {
        app.waitForText(app.text(R.string.login_or_register))
        app.requestCode("0912")
        app.waitForText("شماره موبایل معتبر نیست")
        app.compose.onNodeWithText(app.text(R.string.login_or_register)).assertExists()

        val mobile = app.user.mobile
        app.compose.onNode(hasSetTextAction()).performTextClearance()
        app.requestCode(mobile)
        app.waitForText(codeScreen(mobile))
        val codeField = app.compose.onNode(hasSetTextAction())
        codeField.performTextInput("00000")
        app.waitForText("کد تأیید نادرست است")
        app.compose.onNodeWithText(codeScreen(mobile)).assertExists()
        // The five boxes fit the width they are given: the fifth ends inside the field (to a
        // pixel's rounding). A box is the digits' spacing less the gap between boxes.
        val digits = app.compose.onAllNodesWithText("۰", useUnmergedTree = true)
        val centers = List(5) { digits[it].getUnclippedBoundsInRoot().let { b -> (b.left + b.right) / 2 } }.sorted()
        val box = (centers[4] - centers[0]) / 4 - AppSpacing.sm
        assertTrue(centers[4] + box / 2 <= codeField.getBoundsInRoot().right + 1.dp)

        // The resend link shows only once the 120-second countdown ends; a resend issues a new
        // code and starts the countdown again.
        val resend = "ارسال دوباره کد"
        val codes = app.backend.state.otpCodes
        codes.remove(mobile)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119))
        app.compose.onNodeWithText(resend).assertDoesNotExist()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.compose.onNodeWithText(resend).performScrollTo().performClick()
        app.compose.waitUntil(WAIT_MILLIS) { mobile in codes }
        // The countdown restarts when the reply reaches the app, which hides the link again.
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodesWithText(resend).fetchSemanticsNodes().isEmpty() }

        // Seed user 1 has a mokeb: the new code goes straight home, with the user's name stored.
        codeField.performTextClearance()
        codeField.performTextInput(codes.getValue(mobile))
        app.waitForText(app.text(R.string.nav_home))
        runBlocking { assertEquals(app.user.fullName, app.settings().userNameFlow.first()) }
    }
}
