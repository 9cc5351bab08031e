/*
 * Exercises CampaignMissionsViewModel on its own, with a StandardTestDispatcher installed as Main.
 * Queued work runs only when the test advances that dispatcher. setMain before each test and
 * resetMain after keep the replacement from leaking into other tests.
 */
package ir.ralrovio.app.gazekala.campaign

import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsEvent
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.MissionFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric, so the view model's Android classes load in its sandbox, not in the shared JVM.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the view model alone, without the app
@OptIn(ExperimentalCoroutinesApi::class)
class CampaignMissionsViewModelTest {

    private val dispatcher = StandardTestDispatcher()

    @Before fun setUp() = Dispatchers.setMain(dispatcher)
    @After fun tearDown() = Dispatchers.resetMain()

    // The job test (CampaignJobsTest) walks the pending filter, the confirmation and the link.
    @Test
    fun `the done filter lists done missions, and a done mission opens no confirmation`() = runTest(dispatcher) {
        val viewModel = CampaignMissionsViewModel()
        // This runs whatever construction queued on Main before the first event is sent.
        advanceUntilIdle()
        viewModel.onEvent(CampaignMissionsEvent.FilterChanged(MissionFilter.Done))
        // The Done filter lists exactly the missions with ids 1 and 4, in that order.
        assertEquals(listOf("1", "4"), viewModel.uiState.value.filteredMissions.map { it.id })

        // Mission 1 is already done, so clicking it opens no confirmation. Confirming it directly
        // leaves the completed count at 2, so a done mission is not counted twice.
        viewModel.onEvent(CampaignMissionsEvent.MissionDoneClicked("1"))
        assertNull(viewModel.uiState.value.confirmMissionId)
        viewModel.onEvent(CampaignMissionsEvent.ConfirmMissionDone("1"))
        assertEquals(2, viewModel.uiState.value.completedCount)
    }
}
