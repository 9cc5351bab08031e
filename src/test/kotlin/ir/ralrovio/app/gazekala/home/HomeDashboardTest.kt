package ir.ralrovio.app.gazekala.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Scrolls the screen's vertical list until [shown] is on screen, waiting for the list to hold it. */
internal fun AppRule.scrollListTo(shown: String) = compose.waitUntil(WAIT_MILLIS) {
    runCatching {
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(shown))
    }.isSuccess
}

/** Waits until a node is described by [description] (a count that the network brings, say), then gives it. */
internal fun AppRule.waitForDescription(description: String): SemanticsNodeInteraction {
    compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
    return compose.onNodeWithContentDescription(description)
}

/** Job 1: the home dashboard from the start, logged in as seed user 1. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private fun text(id: Int) = app.compose.activity.getString(id)

    @Test
    fun `the dashboard shows the user, wallet, badge, ongoing items and products, the hide toggle sticks, all opens the sheet`() {
        app.waitForText(app.user.fullName)
        app.waitForText("5,000,000") // 50,000,000 rial, shown in toman
        app.waitForText("500")
        app.waitForDescription(text(R.string.home_notifications_unread))

        app.compose.onNodeWithContentDescription(text(R.string.home_wallet_hide_balance)).performClick()
        app.waitForText("••••••")
        assertTrue(runBlocking { SettingsManager(app.compose.activity).hideWalletBalanceFlow.first() })

        // GET activities/ongoing: the shipped order and the joined operation
        app.scrollListTo(app.backend.state.operations.first { it.id == 1L }.title)
        app.compose.onNodeWithText(text(R.string.home_ongoing_order_title)).assertExists()
        // best sellers of purity 70 or more: the tuna leads, the soda (purity 20) is left out
        app.scrollListTo("کنسرو تن ماهی")
        app.compose.onNodeWithText("نوشابه‌ی گازدار").assertDoesNotExist()

        app.scrollListTo(text(R.string.home_service_all))
        app.compose.onNodeWithText(text(R.string.home_service_all)).performClick()
        app.waitForText(text(R.string.home_all_services_title))
        // the half-open sheet shows its first rows: the shop opens from there
        app.compose.onAllNodesWithText(text(R.string.home_service_shop)).onLast().performClick()
        app.waitForText(app.backend.state.categories.first()["name"].asString)
    }
}

/** Job 1's fallbacks: each home section copes alone with its call failing. */
@RunWith(RobolectricTestRunner::class)
class HomeFallbacksTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN) {
        down += setOf("wallet", "activities/ongoing")
        products.forEach { it.purityPercent = 50 }
    }

    @Test
    fun `a failed wallet retries from the strip, ongoing falls back to operations, products drop the purity`() {
        val state = app.backend.state
        app.waitForText("—")
        state.down -= "wallet"
        app.compose.onAllNodesWithText("—").onLast().performClick()
        app.waitForText("5,000,000")

        // GET operations: the joined operation in progress, and no order
        app.scrollListTo(state.operations.first { it.id == 1L }.title)
        app.compose.onNodeWithText(app.compose.activity.getString(R.string.home_ongoing_order_title)).assertDoesNotExist()
        // no product is of purity 70, so the best sellers of any purity: the soda leads
        app.scrollListTo("نوشابه‌ی گازدار")
    }
}
