/*
 * Drives the notifications screen under Robolectric against a stubbed backend. Each class starts
 * the app logged in through an AppRule whose block seeds BackendState, opens the list from the
 * home bell, and then checks both the screen and what the stub recorded. The unreadOf helper
 * counts user 1's unread notifications under the state's lock, and the tests poll it while the
 * app's requests are still changing that list.
 */
package ir.ralrovio.app.gazekala.home

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendState
import stubs.backend.Notification

/**
 * The count runs inside synchronized(this), the same lock the error test holds to read refused, so
 * the test reads the list while the stub may be writing to it.
 */
private fun BackendState.unreadOf(userId: Long) = synchronized(this) { notifications.count { it.userId == userId && !it.isRead } }

/** Job 3: the notifications list from the home bell: paging, opening one, mark all read, the badge. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * Each added notification passes true in the read slot, so the unread counts asserted below
     * come only from the seed's own notifications.
     */
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN) {
        // 20 newer read ones fill the first page, so the seed's three come on the second
        repeat(20) { notifications += Notification(nextId(), 1, "general", "خبر $it", "", null, true, "2025-01-01T00:00:00Z") }
    }

    private fun text(id: Int) = app.compose.activity.getString(id)

    /**
     * The back press is sent on the UI thread because OnBackPressedDispatcher is a main-thread
     * API.
     */
    private fun back() = app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun `the list pages, an opened one is read and followed, mark all read clears the badge`() {
        val state = app.backend.state
        // This object is fetched before the UI acts, and it is read again after the click. The
        // isRead check can pass only if the stub marks this same object read.
        val confirmation = state.notifications.first { it.id == 203L }
        app.waitForText(app.user.fullName)
        // Finding the bell by its unread description also checks that the badge is on at the
        // start.
        app.waitForDescription(text(R.string.home_notifications_unread)).performClick()
        app.waitForText("خبر 19")

        // Scrolling to this title makes the list load its second page.
        app.scrollListTo(confirmation.title) // on the second page
        app.compose.onNodeWithText(confirmation.title).performClick()
        app.waitForText(state.users.first { it.id == 2L }.fullName, substring = true) // the pending confirmation
        assertTrue(confirmation.isRead)
        // Opening the confirmation leaves one unread notification, which is why the mark-all-read
        // action still shows.
        assertEquals(1, state.unreadOf(1))

        back()
        app.waitForText(text(R.string.notifications_mark_all_read))
        app.compose.onNodeWithText(text(R.string.notifications_mark_all_read)).performClick()
        // Marking all read is asynchronous, so the test polls the backend state until the count
        // reaches zero.
        app.compose.waitUntil(WAIT_MILLIS) { state.unreadOf(1) == 0 }
        app.compose.onNodeWithText(text(R.string.notifications_mark_all_read)).assertDoesNotExist()

        back()
        // The bell is now found by its plain description, which shows the badge has cleared.
        app.waitForDescription(text(R.string.home_notifications))
    }
}

/** Job 3's error paths: mark all read that the server refuses, and a link that leads nowhere. */
@RunWith(RobolectricTestRunner::class)
class NotificationsErrorsTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN) {
        // Adding the route to down makes the stub refuse it and record it in refused, which the
        // test polls below.
        down += "notifications/read-all"
        // This notification is unread and has null in its link slot, so it adds one to the seed's
        // unread notifications.
        notifications += Notification(nextId(), 1, "general", "خبر بی‌پیوند", "", null, false, "2025-01-01T00:00:00Z")
    }

    private fun text(id: Int) = app.compose.activity.getString(id)

    @Test
    fun `a refused mark all read rolls back and a link to no route only marks read`() {
        val state = app.backend.state
        app.waitForText(app.user.fullName)
        app.waitForDescription(text(R.string.home_notifications_unread)).performClick()
        app.waitForText("خبر بی‌پیوند")

        app.compose.onNodeWithText("خبر بی‌پیوند").performClick()
        // Opening it drops the count from 3 to 2, and the screen stays on the list.
        app.compose.waitUntil(WAIT_MILLIS) { state.unreadOf(1) == 2 }
        app.compose.onNodeWithText("خبر بی‌پیوند").assertExists() // still on the list

        app.compose.onNodeWithText(text(R.string.notifications_mark_all_read)).performClick()
        app.compose.waitUntil(WAIT_MILLIS) { synchronized(state) { "notifications/read-all" in state.refused } }
        app.waitForText(text(R.string.notifications_mark_all_read)) // back after the refusal
        // After the refusal the count is still 2, so mark-all-read changed nothing on the server.
        assertEquals(2, state.unreadOf(1))
    }
}
