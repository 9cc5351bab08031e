package ir.ralrovio.app.gazekala.home

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: the activities tab's ongoing items and shortcuts, each opening its screen and back. */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTabTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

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
