package ir.ralrovio.app.gazekala.home

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import java.util.concurrent.CountDownLatch
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: the activities tab's ongoing items (also when they come late) and shortcuts, each opening its screen and back. */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTabTest {
    /** Holds back home's ongoing reply until the tab is open. */
    private val ongoingReply = CountDownLatch(1)

    @get:Rule
    val app = AppRule(Stored.LOGGED_IN) { held["activities/ongoing"] = ongoingReply }

    private fun text(id: Int) = app.compose.activity.getString(id)

    private fun open(label: String, shows: String) {
        app.scrollListTo(label)
        app.compose.onNodeWithText(label).performClick()
        app.waitForText(shows, substring = true)
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.waitForText(text(R.string.nav_activities))
    }

    @Test
    fun `ongoing items open their details and the shortcuts open their screens`() {
        val state = app.backend.state
        app.waitForText(text(R.string.nav_activities))
        app.compose.onNodeWithText(text(R.string.nav_activities)).performClick()
        // Opened before the ongoing reply came, the tab shows the items once it does.
        app.waitForText(text(R.string.activities_orders))
        ongoingReply.countDown()
        app.waitForText(text(R.string.activities_ongoing_header))

        val operation = state.operations.first { it.id == 1L }
        open(text(R.string.home_ongoing_order_title), "GK-602")
        open(operation.title, operation.description!!)
        open(text(R.string.activities_orders), "GK-601")
        open(text(R.string.activities_operations), state.operations.first { it.id == 3L }.title)
        open(text(R.string.activities_confirmations), state.users.first { it.id == 2L }.fullName)
        open(text(R.string.activities_listings), text(R.string.jn_my_listings))
    }
}
