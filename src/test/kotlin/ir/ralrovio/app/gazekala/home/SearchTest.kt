package ir.ralrovio.app.gazekala.home

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5: product search from the home search pill. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private fun text(id: Int) = app.compose.activity.getString(id)

    /** Types [query], then lets the 350 ms pause pass on the main looper. */
    private fun type(query: String) {
        app.compose.onNode(hasSetTextAction()).performTextReplacement(query)
        app.compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        app.compose.waitForIdle()
    }

    @Test
    fun `a query of two letters finds products that open, a shorter one searches nothing, no match shows the empty state`() {
        app.waitForText(app.user.fullName)
        app.compose.onNodeWithText(text(R.string.home_search_placeholder)).performClick()
        app.waitForText(text(R.string.search_idle_title))

        // one letter, or one with spaces and ZWNJ: still the hint, not the spinner of a search
        type(" ک\u200C ")
        app.compose.onNodeWithText(text(R.string.search_idle_title)).assertExists()

        type("قهوه")
        app.waitForText(text(R.string.search_empty_title))

        type("کنسرو")
        app.waitForText("کنسرو تن ماهی")
        app.compose.onNodeWithText("کنسرو لوبیا").performClick()
        app.waitForText(text(R.string.tab_description)) // product detail
        app.compose.onNodeWithText("کنسرو لوبیا").assertExists()
    }
}
