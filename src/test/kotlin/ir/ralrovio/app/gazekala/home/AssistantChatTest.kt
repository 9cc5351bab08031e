/*
 * Starts the whole app through AppRule as a logged-in user, opens the assistant from its home tile
 * and checks suggestions and answers against the fake backend's faqs. The steps run in a fixed
 * order: the blank question goes first, while the suggestions still show, then a known question,
 * then an unknown one, and finally back to home.
 */
package ir.ralrovio.app.gazekala.home

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.utils.NoAnswerException
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: the assistant from its home tile: the server's suggestions and answers, and back home. */
@RunWith(RobolectricTestRunner::class)
class AssistantChatTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private fun text(id: Int) = app.compose.activity.getString(id)

    /**
     * The field is found by its set-text action; replacing its text rather than appending means
     * each question starts from an empty field.
     */
    private fun ask(question: String) {
        app.compose.onNode(hasSetTextAction()).performTextReplacement(question)
        app.compose.onNode(hasSetTextAction()).performImeAction()
    }

    @Test
    fun `suggestions and answers come from the FAQ, an unknown question gets no answer, blank is ignored`() {
        val faq = app.backend.state.faqs
        app.waitForText(app.user.fullName)
        app.scrollListTo(text(R.string.home_service_assistant))
        app.compose.onNodeWithText(text(R.string.home_service_assistant)).performClick()
        // Waiting for the last FAQ question shows that the suggestions were fetched, not drawn
        // from built-in text.
        app.waitForText(faq.last()["question"].asString) // a suggestion only the server has

        ask("   ")
        app.compose.onNodeWithText(faq.last()["question"].asString).assertExists() // still no conversation

        ask("هزینه ارسال چقدره؟")
        // The typed question must resolve to the FAQ entry with id 2, whose answer must then
        // appear.
        app.waitForText(faq.first { it["id"].asInt == 2 }["answer"].asString)
        ask("سلام")
        // The expected text is taken from NoAnswerException's own mapping, and the ancestor
        // matcher keeps the match to nodes inside a scrollable container, the chat list.
        val noAnswer = hasText(NoAnswerException().toResourceError().message) and hasAnyAncestor(hasScrollToNodeAction())
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodes(noAnswer).fetchSemanticsNodes().isNotEmpty() } // in the chat
        // One node only: the sent question shows once in the chat and does not also remain in the
        // input field.
        assertEquals(1, app.compose.onAllNodesWithText("سلام").fetchSemanticsNodes().size)

        // the toolbar's back, the first button on the screen
        app.compose.onAllNodes(hasClickAction()).onFirst().performClick()
        // Seeing the home tab's label shows that back leaves the assistant and returns home.
        app.waitForText(text(R.string.nav_home))
    }
}
