package ir.ralrovio.app.gazekala.campaign

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import ir.ralrovio.app.gazekala.util.JalaliDateFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The operations hub (from home's services), an operation's detail (join and submit) and the
 * confirmations that wait for me, against the backend stand-in's seed: operation 1 public and
 * self-confirmed (joined), 2 of mokeb 1 and peer-confirmed, 3 assigned to user 1, 4 ended; user 2's
 * submission 901 waits for user 1.
 */
@RunWith(RobolectricTestRunner::class)
class OperationsJobsTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private val state get() = app.backend.state

    private fun title(id: Long) = state.operations.first { it.id == id }.title

    private fun click(text: String) = app.compose.onNodeWithText(text).performClick()

    private fun tab(label: String) =
        app.compose.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

    private fun back() = app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }

    /** Back on the hub, which loads again: waits until it shows its tabs once more. */
    private fun backToHub() {
        back()
        app.compose.waitForIdle()
        app.compose.waitUntil(WAIT_MILLIS) {
            app.compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() &&
                app.compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun text(id: Int) = app.compose.activity.getString(id)

    /** Scrolls the shown list to [text] once it is there. */
    private fun scrollTo(text: String) = app.compose.waitUntil(WAIT_MILLIS) {
        runCatching { app.compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    private fun tap(text: String) {
        scrollTo(text)
        click(text)
    }

    /** The profile tab loads the profile and caches it, with the user's mokebs, as a login does. */
    private fun loadProfile() {
        app.waitForText(text(R.string.nav_profile))
        click(text(R.string.nav_profile))
        app.waitForText(text(R.string.profile_my_orders))
        click(text(R.string.nav_home))
    }

    private fun openHub() {
        app.waitForText(text(R.string.nav_home))
        app.compose.onNodeWithText(app.compose.activity.getString(R.string.home_service_operations)).performScrollTo().performClick()
        app.waitForText(title(1))
        app.waitForText("در انتظار تایید (1)")
    }

    /** Opens an operation of the hub's shown tab, then waits for its detail. */
    private fun openOperation(id: Long) {
        tap(title(id))
        scrollTo("پاداش هر واحد")
    }

    private fun submit(value: String) {
        scrollTo("ثبت مشارکت")
        app.compose.onNodeWithText("مقدار مشارکت").performTextClearance()
        app.compose.onNodeWithText("مقدار مشارکت").performTextInput(value)
        click("ثبت مشارکت")
    }

    /** The next snackbar shows once this one has gone (the test clock moves on past it). */
    private fun dismissSnackbar() = app.compose.mainClock.advanceTimeBy(5_000)

    @Test
    fun `the hub splits the operations into tabs, counts my pending confirmations and opens one`() {
        state.operations.first { it.id == 4L }.status = "archived"
        loadProfile()
        openHub()
        // mine: joined or assigned to me
        app.waitForText(title(3))
        assertTrue(app.compose.onAllNodes(hasText(title(2))).fetchSemanticsNodes().isEmpty())

        tab("موکب")
        app.waitForText(title(2))
        tab("همگانی")
        app.waitForText(title(1))
        assertTrue(app.compose.onAllNodes(hasText(title(3))).fetchSemanticsNodes().isEmpty())
        assertTrue("archived dropped", app.compose.onAllNodes(hasText(title(4))).fetchSemanticsNodes().isEmpty())

        // The detail shows its deadline as the app's other dates, not as the API's text.
        openOperation(1)
        app.waitForText(JalaliDateFormatter.dateFromApi(state.operations.first { it.id == 1L }.endAt)!!)
    }

    @Test
    fun `joining and submitting, self-confirmed pays its reward, peer-confirmed waits for the confirmer found`() {
        val me = app.user
        loadProfile()
        openHub()
        // Operation 3: done-type and self-confirmed, so its one submission is approved at once.
        openOperation(3)
        tap("پیوستن به عملیات")
        tap("انجام دادم")
        scrollTo("مشارکت شما تایید شد")
        assertEquals(550L, me.salavatBalance)
        assertEquals("approved", state.participations.first { it.operationId == 3L && it.userId == me.id }.status)
        backToHub()

        // Operation 2: peer-confirmed, so the value goes to a confirmer found by mobile.
        tab("موکب")
        openOperation(2)
        tap("پیوستن به عملیات")
        submit("3")
        app.compose.onNodeWithText("شماره موبایل").performTextInput("09120000002")
        val peer = state.users.first { it.id == 2L }
        app.waitForText(peer.fullName)
        click(peer.fullName)
        app.waitForText("مشارکت شما برای تایید به ${peer.fullName} ارسال شد")
        // The operation's participation names no confirmer, so the banner says "the confirmer".
        scrollTo("مشارکت شما در انتظار تایید تاییدکننده است")
        val submission = state.submissions.last()
        assertEquals(listOf(me.id, 2L, 3, "pending_peer_confirm"), listOf(submission.userId, submission.peerConfirmerUserId, submission.value, submission.status))
    }

    @Test
    fun `a bad value, a non-numeric id and an ended operation show their messages`() {
        app.waitForText(text(R.string.nav_home))
        app.navigate("operation_detail/abc")
        app.waitForText("شناسه‌ی عملیات نامعتبر است")
        back()

        openHub()
        openOperation(1)
        submit("0")
        app.waitForText("مقدار وارد شده معتبر نیست")
        dismissSnackbar()
        submit("101")
        app.waitForText("حداکثر مقدار مجاز در هر ثبت 100 است")
        backToHub()

        tab("همگانی")
        openOperation(4)
        tap("پیوستن به عملیات")
        app.waitForText("مهلت این عملیات به پایان رسیده است")
        assertEquals(1, state.participations.count { it.operationId == 1L })
        assertTrue(state.participations.none { it.operationId == 4L })
    }

    @Test
    fun `a pending confirmation approved leaves the list and rewards its submitter`() {
        val submitter = state.users.first { it.id == 2L }
        openHub()
        click("در انتظار تایید (1)")
        app.waitForText(submitter.fullName)
        click("تایید")
        app.waitForText("موردی در انتظار تایید شما نیست")
        assertEquals("approved", state.submissions.first { it.id == 901L }.status)
        assertEquals(100L + 4 * 10, submitter.salavatBalance)
        // Back on the hub, it counts again.
        backToHub()
        app.waitForText("در انتظار تایید (0)")
    }

    @Test
    fun `a confirmation that fails stays listed and shows the message`() {
        openHub()
        click("در انتظار تایید (1)")
        app.waitForText(state.users.first { it.id == 2L }.fullName)
        // Answered meanwhile elsewhere: the backend no longer has it pending.
        state.submissions.first { it.id == 901L }.status = "rejected"
        click("تایید")
        app.waitForText("درخواست تأیید یافت نشد")
        app.compose.onNodeWithText(title(2)).assertExists()
    }
}
