/*
 * Checks that DonateCampaignViewModel turns a thrown payment error into a failure result. The test
 * uses a repository whose pay always throws. With an UnconfinedTestDispatcher as Main, work
 * dispatched to Main runs eagerly, so the state is already final when onEvent returns and no clock
 * needs advancing.
 */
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

    /**
     * Every call throws an IllegalStateException, whatever arguments it is given.
     */
    private val repository = object : DonateCampaignRepository {
        override suspend fun pay(
            campaignId: String, amount: Long, donorName: String, donorMobile: String,
            description: String, isAnonymous: Boolean,
        ): DonatePaymentResult = error("network down")
    }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    // The job tests (CampaignJobsTest) walk the amounts refused and a payment of the sample repository.
    @Test
    fun `a payment that throws is reported as a failure`() {
        val viewModel = DonateCampaignViewModel(repository)
        // A preset amount is picked so that the pay event reaches the repository.
        viewModel.onEvent(Event.OnPresetAmountClicked(50_000L))
        viewModel.onEvent(Event.OnPayClicked)

        // The !! fails the test with a NullPointerException if no result was set at all.
        val failure = viewModel.uiState.value.paymentResult!!
        assertFalse(failure.success)
        assertEquals("خطا در ارتباط با سرویس پرداخت", failure.message)
        // The submitting flag must be cleared on failure too, or the pay button would stay busy.
        assertFalse(viewModel.uiState.value.isSubmitting)
    }
}
