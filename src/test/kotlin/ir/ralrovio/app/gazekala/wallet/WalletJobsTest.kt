/*
 * Drives the wallet screens end to end under Robolectric. Each test starts the app through AppRule
 * from a stored login, taps and types through the Compose test APIs, and then checks both the
 * screen and the backend's in-memory records (app.backend.state, app.user). Helpers open the
 * wallet tab, scroll the first scrollable node, type codes box by box, press back and open the
 * scanner. The scanner helper must return before CameraScanner.scan is called, because it waits
 * until the scanner listens.
 */
package ir.ralrovio.app.gazekala.wallet

import android.Manifest
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import ir.ralrovio.app.gazekala.ui.screens.wallet.TransactionFilter
import ir.ralrovio.app.gazekala.ui.util.toPersianDigits
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Transaction
import stubs.camera.CameraScanner

/**
 * The wallet's jobs, each from the start with seed user 1 logged in, against the backend stand-in,
 * on a small phone's screen (the send-money steps are taller than Robolectric's default screen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class WalletJobsTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private fun text(id: Int) = app.compose.activity.getString(id)

    /**
     * Waits for the home tab's label before tapping, because the nav bar must be composed first.
     * It then waits for the rial balance title as the sign that the wallet has loaded.
     */
    private fun openWalletTab() {
        app.waitForText(text(R.string.nav_home))
        app.compose.onNodeWithText(text(R.string.nav_wallet)).performClick()
        app.waitForText(text(R.string.rial_balance_title))
    }

    /**
     * Scrolls the first node with a scroll-to-node action until a node containing [shown] exists;
     * items out of view may not be composed until then. If a screen has several scrollable lists,
     * only the first in tree order is scrolled.
     */
    private fun scrollTo(shown: String) =
        app.compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(shown, substring = true))

    @Test
    fun `the wallet tab shows both balances and recent transactions, hides them, and all transactions filter and page`() {
        val state = app.backend.state
        // three more charges, so that the transactions run to a second page
        for (n in 1..3) state.transactions += Transaction(state.nextId(), 1, "charge", amount = 1_000L * n, description = "extra charge", createdAt = java.time.Instant.now().toString())
        // The three charges go straight into the records before the tab opens, so the first fetch
        // already has them. Because the records are written directly, no balance changes.
        openWalletTab()
        // The balance expected for user 1 at the start, grouped and in Persian digits.
        app.waitForText("50,000,000".toPersianDigits())

        // hide: the balance is masked and the setting stored
        app.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(text(R.string.rial_balance_title)))).onFirst().performClick()
        app.waitForText("••••••")
        // Reading the setting's own flow shows that the choice reached storage, not only the
        // screen state.
        assertTrue(runBlocking { SettingsManager(app.compose.activity).hideWalletBalanceFlow.first() })
        // the recent transactions, newest first
        scrollTo("extra charge")

        // See-all is scrolled to first because it may lie below the visible part of the list.
        scrollTo(text(R.string.wallet_see_all))
        app.compose.onNodeWithText(text(R.string.wallet_see_all)).performClick()
        // page 1: the five newest, of them one payment; the expense filter keeps that payment alone
        app.waitForText("extra charge", substring = true)
        // The chip is found by the enum's own label, so this follows any change to that text.
        app.compose.onNodeWithText(TransactionFilter.EXPENSE.label).performClick()
        // The test polls until every extra charge has gone; checking at once could catch the list
        // before it recomposes.
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodesWithText("extra charge", substring = true).fetchSemanticsNodes().isEmpty() }
        app.compose.onAllNodesWithText("پرداخت سفارش", substring = true).assertCountEquals(1)
        // page 2 brings the older payment (and the seed's first charge, which the filter hides)
        scrollTo("بارگذاری تراکنش‌های بیشتر")
        app.compose.onNodeWithText("بارگذاری تراکنش‌های بیشتر").performClick()
        // Two payments after loading more shows that page 2 was appended to page 1, not swapped
        // for it.
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodesWithText("پرداخت سفارش", substring = true).fetchSemanticsNodes().size == 2 }
        // No gateway charge shows, so the expense filter also applies to the appended page.
        app.compose.onAllNodesWithText("شارژ از درگاه", substring = true).assertCountEquals(0)
    }

    /**
     * Text fields in tree order. Most steps use the first one, the amount or search box.
     */
    private fun field(index: Int = 0) = app.compose.onAllNodes(hasSetTextAction())[index]

    /** Types a PIN or code into its boxes digit by digit, as a user does. */
    private fun typeCode(code: String) = code.indices.forEach { field().performTextReplacement(code.substring(0, it + 1)) }

    /**
     * The back press goes through the activity's OnBackPressedDispatcher on the UI thread, which
     * the dispatcher requires.
     */
    private fun back() = app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun `charging sends nothing for 0, opens the gateway, stays pending while unpaid, and a settled charge shows in the balance`() {
        val state = app.backend.state
        openWalletTab()
        app.compose.onNodeWithText(text(R.string.quick_action_charge)).performClick()
        app.waitForText(text(R.string.charge_gateway_title))
        // 0 is entered first: the app must show its zero-amount error and create no charge payment
        // in the backend.
        field().performTextInput("0")
        app.compose.onNodeWithText(text(R.string.proceed_to_payment)).performClick()
        app.waitForText("مبلغ شارژ باید بزرگ‌تر از صفر باشد")
        assertTrue(state.payments.none { it.purpose == "charge" })

        // Replacing the text, rather than adding to it, leaves 200000 in the field instead of
        // 0200000.
        field().performTextReplacement("200000")
        app.compose.onNodeWithText(text(R.string.proceed_to_payment)).performClick()
        // The request runs off the test thread, so the test polls the backend records until the
        // payment appears.
        app.compose.waitUntil(WAIT_MILLIS) { state.payments.any { it.purpose == "charge" } }
        val payment = state.payments.single { it.purpose == "charge" }
        // The app must send 200,000 with zarinpal as the gateway.
        assertEquals(200_000L to "zarinpal", payment.amount to payment.gateway)
        // the gateway page opens in a custom tab
        app.compose.waitUntil(WAIT_MILLIS) { shadowOf(app.compose.activity).peekNextStartedActivity() != null }
        // The URL opened must be the backend's page for this payment, the same URL the charge
        // reply carries.
        assertEquals(app.backend.baseUrl + "gateway/${payment.id}", shadowOf(app.compose.activity).nextStartedActivity.dataString)

        // back from the gateway, which took no payment
        app.compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        val currency = text(R.string.currency_rial)
        // The expected text is built from the same resource, with the amount grouped as 200,000.
        app.waitForText(app.compose.activity.getString(R.string.charge_result_pending, "200,000", currency))
        // The payment is still pending after the app's status check, because nothing was paid.
        assertEquals("pending", payment.status)

        payment.status = "paid" // the test settles it at the gateway
        // back from the gateway again: the pending charge is checked once more and shows as paid
        app.compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        // On its next request the backend credits a paid charge (settle()), which adds 200,000 to
        // user 1's balance.
        app.waitForText(app.compose.activity.getString(R.string.charge_result_success, "200,000", currency))
        app.compose.onNodeWithText(text(R.string.wallet_done)).performClick()
        // Done closes the result, and back returns to the wallet tab, which should show 50,000,000
        // + 200,000.
        back()
        app.waitForText("50,200,000".toPersianDigits())
        // app.user is the backend's record of user 1, so this checks the stored balance, not only
        // the text.
        assertEquals(50_200_000L, app.user.rialBalance)
    }

    @Test
    fun `my QR, from a wallet notification, shows the wallet code as a QR image`() {
        app.waitForText(text(R.string.nav_home))
        // The bell is matched by substring in the unmerged tree. A longer description still
        // matches, and the icon's own node is used rather than a merged parent.
        app.compose.onNode(hasContentDescription(text(R.string.home_notifications), substring = true), useUnmergedTree = true).performClick()
        app.waitForText("پاداش صلوات")
        // Tapping this notification should open the wallet, which is the path under test.
        app.compose.onNodeWithText("پاداش صلوات").performClick()
        app.waitForText(text(R.string.your_qr_code))
        // the wallet opens with its top bar, and its list starts below the bar's title, not under it
        val titleBottom = app.compose.onAllNodesWithText(text(R.string.wallet_title)).onFirst().getUnclippedBoundsInRoot().bottom
        // Both bounds are in root coordinates, so the list's top must not sit above the title's
        // bottom.
        assertTrue(app.compose.onAllNodes(hasScrollToNodeAction()).onFirst().getUnclippedBoundsInRoot().top >= titleBottom)
        app.compose.onNodeWithText(text(R.string.your_qr_code)).performClick()
        // The QR image carries the same text as its content description, so its appearance is
        // awaited through that.
        app.compose.waitUntil(WAIT_MILLIS) {
            app.compose.onAllNodes(hasContentDescription(text(R.string.your_qr_code))).fetchSemanticsNodes().isNotEmpty()
        }
        // Exactly one QR token exists, and it belongs to user 1. The backend reuses an existing
        // token for a user rather than adding one.
        assertEquals(listOf(1L), app.backend.state.qrTokens.values.toList())
    }

    @Test
    fun `sending money finds the receiver, turns down unknown ones and 0, and after the PIN moves the balances`() {
        val state = app.backend.state
        val receiver = state.users.single { it.id == 2L }
        openWalletTab()
        app.compose.onNodeWithText(text(R.string.quick_action_transfer)).performClick()
        app.waitForText(text(R.string.search_receiver))
        // A name that matches no user must give the not-found message.
        field().performTextInput("نامعلوم")
        app.waitForText("کاربری یافت نشد")
        // The backend's search matches a part of a name or mobile only when the query has at least
        // four characters, and this name has four.
        field().performTextReplacement("زهرا")
        app.waitForText(receiver.fullName)
        app.compose.onNodeWithText(receiver.fullName).performClick()

        app.waitForText(text(R.string.transfer_amount))
        // 0 must be turned down before the confirm step, with the invalid-amount error.
        field().performTextInput("0")
        app.compose.onNodeWithText(text(R.string.wallet_continue)).performClick()
        app.waitForText(text(R.string.error_invalid_amount))
        field().performTextReplacement("250000")
        app.compose.onNodeWithText(text(R.string.wallet_continue)).performClick()
        app.compose.onNodeWithText(text(R.string.transfer_confirm)).performClick()
        app.waitForText("رمز کیف پول را وارد کنید")
        // User 1 already has a PIN, so the prompt asks for it. The transfer succeeding shows the
        // PIN is 1234.
        typeCode("1234")
        app.waitForText(text(R.string.transfer_success))

        // Each side moves by 250,000: 50,000,000 − 250,000 = 49,750,000 for the sender, and the
        // receiver ends at 1,250,000.
        assertEquals(49_750_000L to 1_250_000L, app.user.rialBalance to receiver.rialBalance)
        // The receiver's side is recorded as transfer_in, with user 1 as the counterparty.
        assertTrue(state.transactions.any { it.userId == 2L && it.type == "transfer_in" && it.amount == 250_000L && it.counterpartyUserId == 1L })
        // the sender's list shows the transfer to the receiver
        app.compose.onNodeWithText(text(R.string.wallet_done)).performClick()
        app.waitForText("49,750,000".toPersianDigits())
        // The receiver's name now shows as the counterparty in the sender's transaction list.
        app.waitForText(receiver.fullName, substring = true)
    }

    /**
     * Grants camera permission first, so the scanner opens without asking. It then taps the scan
     * button and waits for the hint.
     */
    private fun scanner() {
        shadowOf(app.compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        app.compose.onNodeWithContentDescription(text(R.string.scan_fab_description)).performClick()
        app.waitForText(text(R.string.scanner_hint_any))
        // the camera hands on only what it decodes once the scanner listens
        app.compose.waitUntil(WAIT_MILLIS) { CameraScanner.decoded.subscriptionCount.value > 0 }
    }

    /**
     * Opens the scanner and feeds [code] as a decoded text. It then goes with an amount of 100000
     * to the confirm step; what comes next depends on whether the user has a PIN.
     */
    private fun confirmTransferOf(code: String) {
        scanner()
        CameraScanner.scan(code)
        app.waitForText(text(R.string.transfer_amount))
        field().performTextInput("100000")
        app.compose.onNodeWithText(text(R.string.wallet_continue)).performClick()
        app.compose.onNodeWithText(text(R.string.transfer_confirm)).performClick()
    }

    @Test
    fun `a scanned wallet code opens send money, the PIN is set twice, a wrong one is refused, and forgot resets it`() {
        val state = app.backend.state
        // With no stored PIN, confirming must ask for a new PIN and then for it again.
        app.user.pin = null
        // Registers a wallet code that resolves to user 2, so scanning it opens send money to user
        // 2.
        state.qrTokens["GKQR-wallet-of-user-2"] = 2
        app.waitForText(text(R.string.nav_home))

        confirmTransferOf("GKQR-wallet-of-user-2")
        app.waitForText("تنظیم رمز کیف پول")
        typeCode("1234")
        app.waitForText("تکرار رمز کیف پول")
        typeCode("1234")
        app.waitForText(text(R.string.transfer_success))
        assertEquals("1234", app.user.pin)
        // 50,000,000 − 100,000 after the first scanned transfer.
        assertEquals(49_900_000L, app.user.rialBalance)

        app.compose.onNodeWithText(text(R.string.wallet_done)).performClick()
        app.waitForText(text(R.string.nav_home))
        confirmTransferOf("GKQR-wallet-of-user-2")
        app.waitForText("رمز کیف پول را وارد کنید")
        // A PIN other than 1234 is refused by the backend's verify.
        typeCode("9999")
        app.waitForText("رمز کیف پول نادرست است")
        app.compose.onNodeWithText("رمز را فراموش کرده‌اید؟").performClick()
        app.compose.onNodeWithText("ارسال کد تأیید").performClick()
        app.waitForText("کد ارسال‌شده را وارد کنید")
        // The reset code is read from the backend records, where each code sent by SMS is kept
        // under its user's id.
        typeCode(state.pinResetCodes.getValue(1))
        app.waitForText("رمز جدید را وارد کنید")
        typeCode("5678")
        app.waitForText("تکرار رمز جدید")
        typeCode("5678")
        app.waitForText(text(R.string.transfer_success))
        assertEquals("5678", app.user.pin)
        // After the reset the transfer goes through: two transfers of 100,000 leave 49,800,000.
        assertEquals(49_800_000L, app.user.rialBalance)
    }

    @Test
    fun `the scanner warns of an invalid code and keeps scanning, and barcodes open their result, known or not`() {
        app.waitForText(text(R.string.nav_home))
        scanner()
        // Text that is neither a barcode nor a wallet code gives a warning, and the scanner stays
        // open.
        CameraScanner.scan("hello")
        app.waitForText(text(R.string.scanner_invalid_code))
        // A 13-digit barcode with no product gives the not-registered result.
        CameraScanner.scan("6260100000028")
        app.waitForText(text(R.string.barcode_not_registered_title))
        app.compose.onNodeWithText(text(R.string.barcode_scan_again)).performClick()
        app.waitForText(text(R.string.scanner_hint_any))
        // Scan again opens a new listener, so the test waits for a subscriber again before the
        // next scan.
        app.compose.waitUntil(WAIT_MILLIS) { CameraScanner.decoded.subscriptionCount.value > 0 }

        // A 13-digit barcode with a product shows that product, and 60 is filled in through
        // home_percent.
        CameraScanner.scan("6260100000011")
        app.waitForText("شیر کم‌چرب ۱ لیتری")
        app.waitForText(app.compose.activity.getString(R.string.home_percent, 60))
        // the cleaner products of its category
        scrollTo("پنیر سفید")
        scrollTo("ماست محلی")
        scrollTo(text(R.string.barcode_open_product))
        app.compose.onNodeWithText(text(R.string.barcode_open_product)).performClick()
        app.waitForText(text(R.string.tab_description))
    }
}
