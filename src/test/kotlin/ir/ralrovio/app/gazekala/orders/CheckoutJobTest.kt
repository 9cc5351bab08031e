package ir.ralrovio.app.gazekala.orders

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.core.currency.rialMoney
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.ui.util.toPersianDigits
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Address
import stubs.backend.CartLine

/**
 * Jobs 2 and 3: check out two milks (900,000 less 90,000 off) and pay from the wallet or through
 * a gateway; then the checkout's error paths.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutJobTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private val state get() = app.backend.state

    @Before
    fun fillCart() {
        synchronized(state) { state.cart(1) += CartLine(9001, 1001, 2) }
    }

    /** Opens the checkout from the home header's cart. */
    private fun openCheckout() {
        app.waitForText(app.text(R.string.nav_home))
        app.compose.onNodeWithContentDescription(app.text(R.string.nav_cart), useUnmergedTree = true).performClick()
        app.waitForText(app.text(R.string.cart_continue_checkout))
        app.click(app.text(R.string.cart_continue_checkout))
        app.waitForText(app.text(R.string.checkout_continue_to_payment))
    }

    private fun enterCode(code: String) {
        app.compose.onNode(hasSetTextAction()).performScrollTo().performTextInput(code)
        app.click(app.text(R.string.checkout_discount_apply))
    }

    @Test
    fun `check out with another address, the courier and a code, then pay from the wallet`() {
        synchronized(state) {
            state.addresses += Address(9100, 1, "مریم رضایی", "09121111111", cityId = 2, address = "ری، خیابان فدائیان اسلام")
        }
        openCheckout()

        // The default address comes first; the picker offers the other one, whose shipping
        // methods load (the courier too, in Tehran province).
        app.click(app.text(R.string.checkout_address_change))
        app.waitForText("مریم رضایی")
        app.click("مریم رضایی")
        app.waitForText("پیک فوری")
        app.click("پیک فوری")
        // The code is previewed, then the quote asked again: 810,000 - 81,000 + 500,000.
        enterCode("GAZE10")
        app.waitForText(app.text(R.string.checkout_discount_applied, "GAZE10"))
        app.waitForText(orderMoney(app.compose.activity, 1_229_000))

        // The order is placed and reserved; the wallet pays it behind the PIN.
        app.click(app.text(R.string.checkout_continue_to_payment))
        app.waitForText(app.text(R.string.checkout_reservation_remaining, ""), substring = true)
        val order = synchronized(state) { state.orders.last() }
        assertEquals(listOf(9100, 2, 1), listOf(order.addressId, order.shipmentId, order.discountId))
        assertEquals(1_229_000L, order.amount)
        // In rials, ten to the toman: all 500 salavat units (worth 500,000, within 20%) and
        // 11,790,000 from the wallet, together the payable 1,229,000 toman.
        app.waitForText(rialMoney(app.compose.activity, 500_000).toPersianDigits())
        app.waitForText(rialMoney(app.compose.activity, 10 * 1_229_000L - 500_000).toPersianDigits())
        app.click(app.text(R.string.checkout_pay_now))
        app.enterPin()
        app.waitForText(app.text(R.string.checkout_result_paid_title))
        synchronized(state) {
            assertEquals("paid", order.statusPayment)
            assertEquals(50_000_000L - (10 * 1_229_000L - 500_000), state.user(1)!!.rialBalance)
            assertEquals(0L, state.user(1)!!.salavatBalance)
            assertEquals(emptyList<CartLine>(), state.cart(1))
        }
    }

    @Test
    fun `a gateway payment opens its page, stays pending while unpaid and is read again`() {
        openCheckout()
        app.click(app.text(R.string.checkout_continue_to_payment))
        app.waitForText(app.text(R.string.checkout_pay_with_zarinpal))
        app.click(app.text(R.string.checkout_pay_with_zarinpal))
        app.click(app.text(R.string.checkout_pay_now))

        // The order's payment page opens in a custom tab; the gateway stand-in takes no payment.
        // 1,160,000 toman by post is 11,600,000 rial; less 500 salavat units, 11,100,000 for the gateway.
        app.waitForText(app.text(R.string.checkout_gateway_waiting))
        val payment = synchronized(state) { state.payments.last() }
        assertEquals(11_100_000L, payment.amount)
        assertEquals(app.backend.baseUrl + "gateway/${payment.id}", shadowOf(app.compose.activity).nextStartedActivity.data.toString())

        // Back from the page the order is read again (GET orders/{id}): still unpaid, so pending.
        app.compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        app.compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        app.waitForText(app.text(R.string.checkout_result_pending_title))
        synchronized(state) { payment.status = "paid" }
        app.click(app.text(R.string.checkout_result_check_again))
        app.waitForText(app.text(R.string.checkout_result_paid_title))
        synchronized(state) {
            assertEquals("paid", state.orders.last().statusPayment)
            assertEquals(50_000_000L, state.user(1)!!.rialBalance)
        }
    }

    @Test
    fun `a wrong code shows its message, a lapsed reservation fails, a short wallet offers charging`() {
        synchronized(state) {
            state.user(1)!!.rialBalance = 100_000
            state.config.reserveMinutes = 0
        }
        openCheckout()
        enterCode("NOPE")
        app.waitForText("کد تخفیف معتبر نیست")

        // An order reserved until now lapses at once: the failed result, which leads back to the cart.
        app.click(app.text(R.string.checkout_continue_to_payment))
        app.waitForText(app.text(R.string.checkout_result_failed_title))
        app.compose.onNodeWithText("مهلت پرداخت این سفارش به پایان رسیده است").assertExists()
        app.click(app.text(R.string.checkout_result_back_to_cart))

        // Placed again with time to pay: 11,100,000 (as above) for a wallet of 100,000.
        synchronized(state) { state.config.reserveMinutes = 15 }
        app.waitForText(app.text(R.string.cart_continue_checkout))
        app.click(app.text(R.string.cart_continue_checkout))
        app.waitForText(app.text(R.string.checkout_continue_to_payment))
        app.click(app.text(R.string.checkout_continue_to_payment))
        val charge = app.text(R.string.checkout_charge_wallet_amount, rialMoney(app.compose.activity, 11_000_000))
        app.waitForText(charge)
        app.click(charge)
        app.waitForText(app.text(R.string.charge_gateway_title))
    }
}
