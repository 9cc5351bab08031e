/*
 * Checks rules that need no network: how scannedCodeOf classifies a scanned text, and how the PIN,
 * transfer and reset use cases turn down bad input. The use cases get a WalletRepository whose
 * proxied API fails the test on any call. A passing test therefore shows the rejection came before
 * any request, and onlyError demands that the flow emits nothing but one ClientError.
 */
package ir.ralrovio.app.gazekala.wallet

import ir.ralrovio.app.gazekala.data.remote.api.WalletApi
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.screens.wallet.ScannedCode
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ResetWalletPinUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.SetWalletPinUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.TransferWalletFundsUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.VerifyWalletPinUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.scannedCodeOf
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

/** The scanner's reading of a scanned text, and the wallet rules that turn input down before any request. */
class WalletRulesTest {

    @Test
    fun `a scanned text is a product barcode, a wallet code or invalid`() {
        // Both a 13-digit and an 8-digit string count as product barcodes.
        assertEquals(ScannedCode.PRODUCT_BARCODE, scannedCodeOf("6260100000011"))
        assertEquals(ScannedCode.PRODUCT_BARCODE, scannedCodeOf("12345678"))
        // A GKQR- prefix followed by a UUID counts as a wallet code.
        assertEquals(ScannedCode.WALLET_CODE, scannedCodeOf("GKQR-3f2a9c1e-77b0-4d5e-9a1b-0c2d3e4f5a6b"))
        // digits of no barcode length, a link, a short token, nothing
        for (text in listOf("123456789", "https://example.com/pay", "AB-12", "")) {
            // The text is passed as the assertion message, so a failure names its input.
            assertEquals(text, ScannedCode.INVALID, scannedCodeOf(text))
        }
    }

    /** A wallet API that fails the test if any request reaches it. */
    private val noRequests = WalletRepository(
        Proxy.newProxyInstance(WalletApi::class.java.classLoader, arrayOf(WalletApi::class.java)) { _, method, _ ->
            fail("${method.name} was sent")
        } as WalletApi,
    )

    private fun <T> Flow<Resource<T>>.onlyError(): Resource.Error = runBlocking {
        // Collects the whole flow, so the use case must complete. Exactly one value must come, so
        // nothing may come before the error.
        val emitted = toList()
        assertEquals(1, emitted.size)
        (emitted.single() as Resource.Error).also { assertEquals(NetworkError.ClientError, it.errorType) }
    }

    @Test
    fun `a PIN of other than 4 to 6 digits, a zero transfer or a blank reset code is turned down unsent`() {
        // Lengths 3 and 7, a letter, and Persian digits are all turned down. Verify is checked on
        // the same inputs, without checking its message.
        for (pin in listOf("123", "1234567", "12a4", "۱۲۳۴")) {
            assertEquals("رمز کیف پول باید بین ۴ تا ۶ رقم عددی باشد", SetWalletPinUseCase(noRequests)(pin).onlyError().message)
            VerifyWalletPinUseCase(noRequests)(pin).onlyError()
        }
        // A zero transfer is turned down with its own message.
        assertEquals("مبلغ انتقال باید بزرگ‌تر از صفر باشد", TransferWalletFundsUseCase(noRequests)(2, "rial", 0, "token").onlyError().message)
        // the code is checked before the new PIN
        assertEquals("کد تأیید را وارد کنید", ResetWalletPinUseCase(noRequests)(" ", "12").onlyError().message)
        // With a five-digit code given, the code check passes, and the two-digit new PIN is what
        // fails.
        assertEquals("رمز جدید باید بین ۴ تا ۶ رقم عددی باشد", ResetWalletPinUseCase(noRequests)("12345", "12").onlyError().message)
    }
}
