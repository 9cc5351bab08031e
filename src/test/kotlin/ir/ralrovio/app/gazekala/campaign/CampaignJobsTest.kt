/*
 * Runs the logged-in app under Robolectric through AppRule and drives the campaign screens through
 * their visible texts. Each test waits for home and then navigates by route name. Expected texts
 * are resolved from the app's resources, so the assertions track the string values rather than
 * hard-coded copies, except where a literal message is checked. Expected titles are read from
 * app.backend.state. Amounts are formatted the same way the tests expect the screens to show them.
 */
package ir.ralrovio.app.gazekala.campaign

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The campaign's report, donation and missions. Nothing in the app links to their routes: each
 * test opens its route with the app's NavController, over home.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignJobsTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    /**
     * Resolves a resource with format arguments against the running activity. For example,
     * campaign_missions_progress_value with 2 and 5 gives the "2 of 5" progress line.
     */
    private fun text(id: Int, vararg args: Any) = app.compose.activity.getString(id, *args)

    /**
     * Waiting for home's tab label first makes sure the start destination is composed before a
     * route is pushed on top of it.
     */
    private fun open(route: String) {
        app.waitForText(text(R.string.nav_home))
        app.navigate(route)
    }

    /**
     * The back dispatcher has to be called on the main thread, hence runOnUiThread.
     */
    private fun back() = app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * toman(200_000) gives "200,000" followed by the currency word. String.format groups with the
     * default locale, and the result must match the preset button's text exactly for the click to
     * find it.
     */
    private fun toman(amount: Long) = "${String.format("%,d", amount)} ${text(R.string.currency_toman)}"

    @Test
    fun `the report shows its figures and opens the donation and the operations hub`() {
        open("campaign")
        app.waitForText(text(R.string.campaign_report_real_participants))
        // The participant figure is looked up with the same grouping, as "1,240".
        app.waitForText(String.format("%,d", 1_240))

        app.compose.onNodeWithText(text(R.string.campaign_donate)).performClick()
        app.waitForText(text(R.string.campaign_donate_title))
        back()

        app.compose.onNodeWithText(text(R.string.campaign_report_missions)).performClick()
        // The missions entry of the report leads to the operations hub, which is recognised by the
        // first operation's title from the backend state.
        app.waitForText(app.backend.state.operations.first().title)
    }

    @Test
    fun `a donation of a preset amount pays and shows its outcome`() {
        open("campaign_donate")
        app.waitForText(text(R.string.campaign_donate_title))
        app.compose.onNodeWithText(toman(200_000)).performClick()
        app.compose.onNodeWithText(text(R.string.campaign_donate_name_label)).performTextInput("Ali")
        app.compose.onNodeWithText(text(R.string.campaign_donate_pay)).performClick()

        // The sample payment succeeds with a tracking code or fails with a retry.
        app.compose.waitUntil(WAIT_MILLIS) {
            // Either outcome ends the wait, because the test does not fix which result the payment
            // gives.
            listOf(R.string.campaign_donate_success, R.string.campaign_donate_failed)
                .any { app.compose.onAllNodesWithText(text(it)).fetchSemanticsNodes().isNotEmpty() }
        }
        // Which branch to check is decided only once an outcome is on screen. Success must show
        // the tracking line, matched as a substring since the code after "TRK-" varies; failure
        // must show retry.
        val paid = app.compose.onAllNodesWithText(text(R.string.campaign_donate_success)).fetchSemanticsNodes().isNotEmpty()
        app.waitForText(if (paid) text(R.string.campaign_donate_tracking, "TRK-") else text(R.string.retry), substring = true)
    }

    @Test
    fun `an empty or too small amount shows its message and pays nothing`() {
        open("campaign_donate")
        app.waitForText(text(R.string.campaign_donate_title))
        val amount = app.compose.onNodeWithText(text(R.string.campaign_donate_amount_label))
        // The message is checked as a literal string, so a change to its wording breaks this test.
        val invalid = "لطفاً مبلغ معتبر وارد کنید."
        app.compose.onNodeWithText(text(R.string.campaign_donate_pay)).performClick()
        app.waitForText(invalid)
        // Typing clears the message, and the test waits for it to disappear. That way the next
        // waitForText proves a fresh message after paying 0, not the old one still showing.
        amount.performTextInput("0")
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodesWithText(invalid).fetchSemanticsNodes().isEmpty() }
        app.compose.onNodeWithText(text(R.string.campaign_donate_pay)).performClick()
        app.waitForText(invalid)

        // Typed amounts keep their digits only.
        amount.performTextClearance()
        // The comma is dropped as typed, so the field reads "5000". Paying then hits the minimum
        // check, because 5,000 is below 10,000.
        amount.performTextInput("5,000")
        app.waitForText("5000")
        app.compose.onNodeWithText(text(R.string.campaign_donate_pay)).performClick()
        app.waitForText("حداقل مبلغ قابل پرداخت ${String.format("%,d", 10_000)} تومان است.")
    }

    @Test
    fun `missions open a link, filter, and mark one done after confirming`() {
        // The seeded missions start at 2 done out of 5.
        open("campaign_missions")
        app.waitForText(text(R.string.campaign_missions_progress_value, 2, 5))
        val list = app.compose.onNode(hasScrollToIndexAction())

        // The list is lazy, so a row must be scrolled into composition before it can be found and
        // clicked.
        list.performScrollToNode(hasText(text(R.string.campaign_missions_open_link)))
        app.compose.onAllNodesWithText(text(R.string.campaign_missions_open_link)).onFirst().performClick()
        // Robolectric's shadow application records activities started from the app. The test waits
        // until one is queued, then checks that its intent data is the mission's link.
        val started = shadowOf(app.compose.activity.application)
        app.compose.waitUntil(WAIT_MILLIS) { started.peekNextStartedActivity() != null }
        assertEquals("https://www.google.com", started.nextStartedActivity.dataString)

        // Scrolling back to the top brings the filter chips back into composition. isSelectable
        // tells the chip apart from other nodes with the same text.
        list.performScrollToIndex(0)
        app.compose.onNode(hasText(text(R.string.campaign_missions_filter_pending)) and isSelectable()).performClick()
        list.performScrollToNode(hasText(text(R.string.campaign_missions_mark_done)))
        // The first pending mission's button opens a confirmation. After confirming, the count at
        // the top rises from 2 to 3 out of 5.
        app.compose.onAllNodesWithText(text(R.string.campaign_missions_mark_done)).onFirst().performClick()
        app.waitForText(text(R.string.campaign_missions_confirm_title))
        app.compose.onNodeWithText(text(R.string.confirm)).performClick()
        app.waitForText(text(R.string.campaign_missions_done_success))
        list.performScrollToIndex(0)
        app.waitForText(text(R.string.campaign_missions_progress_value, 3, 5))
    }
}
