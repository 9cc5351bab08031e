package ir.ralrovio.app.gazekala.orders

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Order
import stubs.backend.OrderItem

/** Job 4: the order history and an order's detail, and paying an unpaid order from the wallet. */
@RunWith(RobolectricTestRunner::class)
class OrdersJobTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private val state get() = app.backend.state

    /** An order of user 1 for two pomegranate juices sent by post: 1,350,000. */
    private fun order(id: Long, status: String, reservedUntil: Instant?) = Order(
        id, 1, "GK-$id", 501, 1, null,
        mutableListOf(OrderItem(id * 10, 1007, 107, "آب انار طبیعی", 2, 500_000, 1_000_000)),
        1_000_000, 0, 0, 350_000, 1_350_000, status, reservedUntil?.seconds(), Instant.now().seconds(),
    )

    /** The backend's time format. */
    private fun Instant.seconds() = truncatedTo(ChronoUnit.SECONDS).toString()

    private fun row(uniqid: String) = app.compose.onNode(hasText(uniqid, substring = true) and hasClickAction())

    @Test
    fun `the history shows each status, and an unpaid order is paid from its detail`() {
        synchronized(state) {
            state.orders += order(9602, "unpaid", Instant.now().plusSeconds(900))
            state.orders += order(9601, "cancelled", null)
        }
        app.waitForText(app.text(R.string.nav_profile))
        app.click(app.text(R.string.nav_profile))
        app.waitForText(app.text(R.string.profile_my_orders))
        // The oldest order, last in the list, is reserved for a few seconds more: the list gets it
        // unpaid, and its reservation runs out before the row is scrolled into view.
        val lapsing = Instant.now().plusSeconds(10)
        synchronized(state) { state.orders += order(590, "unpaid", lapsing) }
        app.click(app.text(R.string.profile_my_orders))
        app.waitForText("GK-9602")
        row("GK-9602").assert(hasText(app.text(R.string.order_status_unpaid)))
        row("GK-9601").assert(hasText(app.text(R.string.order_status_cancelled)))
        row("GK-602").assert(hasText(app.text(R.string.order_status_paid)))
        app.compose.waitUntil(15_000) { Instant.now() > lapsing }
        val list = app.compose.onNode(hasScrollToIndexAction())
        list.performScrollToNode(hasText("GK-590", substring = true))
        row("GK-590").assert(hasText(app.text(R.string.order_status_expired)))

        // The unpaid order's detail (GET orders/{id}): its items and amounts; then it is paid
        // from the wallet behind the PIN.
        list.performScrollToNode(hasText("GK-9602", substring = true))
        row("GK-9602").performClick()
        app.waitForText(app.text(R.string.order_item_line, 2, "آب انار طبیعی"))
        app.waitForText(orderMoney(app.compose.activity, 1_350_000))
        app.click(app.text(R.string.order_pay_action))
        app.waitForText(app.text(R.string.checkout_payment_method))
        app.click(app.text(R.string.checkout_pay_now))
        app.enterPin()
        app.waitForText(app.text(R.string.order_paid_note))
        synchronized(state) {
            assertEquals("paid", state.orders.first { it.id == 9602L }.statusPayment)
            // 13,500,000 rial: the seed user's 500 salavat units pay 500,000; the wallet pays the rest.
            assertEquals(50_000_000L - 13_000_000L, state.user(1)!!.rialBalance)
        }
    }
}
