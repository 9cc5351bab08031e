package ir.ralrovio.app.gazekala.campaign

import ir.ralrovio.app.gazekala.ui.screens.campaign.donate.DonateCampaignContract.Event
import ir.ralrovio.app.gazekala.ui.screens.campaign.donate.DonateCampaignRepository
import ir.ralrovio.app.gazekala.ui.screens.campaign.donate.DonateCampaignViewModel
import ir.ralrovio.app.gazekala.ui.screens.campaign.donate.DonatePaymentResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric, so the view model's Android classes load in its sandbox, not in the shared JVM.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the view model alone, without the app
@OptIn(ExperimentalCoroutinesApi::class)
class DonateCampaignViewModelTest {

    private val paidAmounts = mutableListOf<Long>()
    private var outcome: () -> DonatePaymentResult = { DonatePaymentResult(true, "TRK-1", "ok") }
    private val repository = object : DonateCampaignRepository {
        override suspend fun pay(
            campaignId: String, amount: Long, donorName: String, donorMobile: String,
            description: String, isAnonymous: Boolean,
        ): DonatePaymentResult {
            paidAmounts += amount
            return outcome()
        }
    }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `invalid amounts are refused before any payment`() {
        val viewModel = DonateCampaignViewModel(repository)

        viewModel.onEvent(Event.OnPayClicked)
        assertEquals("لطفاً مبلغ معتبر وارد کنید.", viewModel.uiState.value.errorMessage)

        viewModel.onEvent(Event.OnAmountChanged("0"))
        viewModel.onEvent(Event.OnPayClicked)
        assertEquals("لطفاً مبلغ معتبر وارد کنید.", viewModel.uiState.value.errorMessage)

        viewModel.onEvent(Event.OnAmountChanged("9,9a99"))
        assertEquals("9999", viewModel.uiState.value.amountInput)
        viewModel.onEvent(Event.OnPayClicked)
        assertTrue(viewModel.uiState.value.errorMessage!!.startsWith("حداقل مبلغ قابل پرداخت"))

        assertTrue(paidAmounts.isEmpty())
    }

    @Test
    fun `a payment reports the repository outcome and a thrown error as a failure`() {
        val viewModel = DonateCampaignViewModel(repository)
        viewModel.onEvent(Event.OnPresetAmountClicked(50_000L))
        viewModel.onEvent(Event.OnPayClicked)

        val success = viewModel.uiState.value.paymentResult!!
        assertTrue(success.success)
        assertEquals("TRK-1", success.trackingCode)
        assertEquals(listOf(50_000L), paidAmounts)
        assertFalse(viewModel.uiState.value.isSubmitting)

        outcome = { error("network down") }
        viewModel.onEvent(Event.OnRetryPaymentClicked)
        val failure = viewModel.uiState.value.paymentResult!!
        assertFalse(failure.success)
        assertEquals("خطا در ارتباط با سرویس پرداخت", failure.message)
    }
}
