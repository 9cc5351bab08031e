package ir.ralrovio.app.gazekala.orders

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import stubs.backend.BackendState

// Steps that the orders area's job tests share, on the app as AppRule starts it.

internal fun AppRule.text(id: Int, vararg args: Any): String = compose.activity.getString(id, *args)

/**
 * Clicks the [index]th control showing [label] once it is enabled (a button waits on the network),
 * scrolled into view where it sits in a scrolling list.
 */
internal fun AppRule.click(label: String, index: Int = 0) {
    val controls = compose.onAllNodes(hasText(label) and hasClickAction())
    compose.waitUntil(WAIT_MILLIS) {
        controls.fetchSemanticsNodes().getOrNull(index)?.let { SemanticsProperties.Disabled !in it.config } == true
    }
    controls[index].apply { runCatching { performScrollTo() } }.performClick()
}

/** Waits, running the app meanwhile, until the backend's state passes [done]. */
internal fun AppRule.awaitBackend(done: (BackendState) -> Boolean) = compose.waitUntil(WAIT_MILLIS) {
    compose.waitForIdle()
    synchronized(backend.state) { done(backend.state) }
}

/** Types seed user 1's PIN into the PIN sheet once it shows. */
internal fun AppRule.enterPin() {
    compose.waitUntil(WAIT_MILLIS) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    compose.onNode(hasSetTextAction()).performTextInput(user.pin!!)
}
