package ir.ralrovio.app.gazekala.orders

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.CartLine

/** Job 1: the cart, opened from the shop, against the lines the backend holds. */
@RunWith(RobolectricTestRunner::class)
class CartJobTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    /** Waits until the backend's cart of user 1, as (price id, quantity), is [lines]. */
    private fun awaitCart(vararg lines: Pair<Int, Int>) =
        app.awaitBackend { state -> state.cart(1).map { it.priceId to it.quantity } == lines.toList() }

    /** Taps the first cart line's stepper button called [description], once that line's last change has settled. */
    private fun step(description: String) {
        val buttons = app.compose.onAllNodesWithContentDescription(description)
        app.compose.waitUntil(WAIT_MILLIS) { runCatching { buttons[0].assertIsEnabled() }.isSuccess }
        buttons[0].performScrollTo().performClick()
    }

    @Test
    fun `the cart from the shop blocks checkout on a short line, steps, removes with undo and clears`() {
        synchronized(app.backend.state) {
            app.backend.state.cart(1) += CartLine(9001, 1001, 1) // milk
            app.backend.state.cart(1) += CartLine(9002, 1003, 3) // cheese, of which two are in stock
        }
        app.waitForText(app.text(R.string.nav_home))
        app.click(app.text(R.string.home_service_shop))
        app.compose.waitUntil(WAIT_MILLIS) {
            app.compose.onAllNodesWithContentDescription(app.text(R.string.view_cart)).fetchSemanticsNodes().isNotEmpty()
        }
        app.compose.onNodeWithContentDescription(app.text(R.string.view_cart)).performClick()

        // The short line shows its notice, and checkout is disabled until the line fits the stock.
        app.waitForText("شیر کم‌چرب ۱ لیتری", substring = true)
        val list = app.compose.onNode(hasScrollToIndexAction())
        list.performScrollToNode(hasText("فقط 2 عدد از این کالا موجود است"))
        app.compose.onNodeWithText(app.text(R.string.cart_stock_issue_hint)).assertExists()
        app.compose.onNodeWithText(app.text(R.string.cart_continue_checkout)).assertIsNotEnabled()
        step("کاهش تعداد") // the cheese's: one step down from the milk's single unit is its delete
        awaitCart(1001 to 1, 1003 to 2)
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodesWithText(app.text(R.string.cart_stock_issue_hint)).fetchSemanticsNodes().isEmpty() }
        app.compose.onNodeWithText(app.text(R.string.cart_continue_checkout)).assertIsEnabled()

        // The milk: + and - change the quantity (PATCH); at one the step deletes the line
        // (DELETE), and undo puts it back (POST).
        list.performScrollToIndex(0)
        step("افزایش تعداد")
        awaitCart(1001 to 2, 1003 to 2)
        step("کاهش تعداد")
        awaitCart(1001 to 1, 1003 to 2)
        step("حذف از سبد")
        awaitCart(1003 to 2)
        app.waitForText(app.text(R.string.cart_undo_action))
        app.click(app.text(R.string.cart_undo_action))
        awaitCart(1003 to 2, 1001 to 1)

        // Clear all asks first, then empties the cart (DELETE cart).
        app.compose.onNodeWithContentDescription(app.text(R.string.cart_clear_all)).performClick()
        app.waitForText(app.text(R.string.cart_clear_confirm_message))
        app.click(app.text(R.string.cart_clear_confirm_action))
        awaitCart()
        app.waitForText(app.text(R.string.cart_empty_title))
    }
}
