package ir.ralrovio.app.gazekala.campaign

import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsEffect
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsEvent
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.MissionFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class CampaignMissionsViewModelTest {

    private val dispatcher = StandardTestDispatcher()

    @Before fun setUp() = Dispatchers.setMain(dispatcher)
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `filter, confirm and mark done follow the rules`() = runTest(dispatcher) {
        val viewModel = CampaignMissionsViewModel()
        assertTrue(viewModel.uiState.value.isLoading)
        advanceUntilIdle()
        val loaded = viewModel.uiState.value
        assertEquals(2, loaded.completedCount)
        assertEquals(0.4f, loaded.progress)

        viewModel.onEvent(CampaignMissionsEvent.FilterChanged(MissionFilter.Done))
        assertEquals(listOf("1", "4"), viewModel.uiState.value.filteredMissions.map { it.id })

        // A mission already done opens no confirmation.
        viewModel.onEvent(CampaignMissionsEvent.MissionDoneClicked("1"))
        assertNull(viewModel.uiState.value.confirmMissionId)

        viewModel.onEvent(CampaignMissionsEvent.MissionDoneClicked("2"))
        assertEquals("2", viewModel.uiState.value.confirmMissionId)
        viewModel.onEvent(CampaignMissionsEvent.ConfirmMissionDone("2"))
        assertNull(viewModel.uiState.value.confirmMissionId)
        assertEquals(3, viewModel.uiState.value.completedCount)
        assertTrue(viewModel.effects.first() is CampaignMissionsEffect.ShowMessage)

        viewModel.onEvent(CampaignMissionsEvent.OpenLinkClicked("https://example.com"))
        assertEquals(CampaignMissionsEffect.OpenExternalLink("https://example.com"), viewModel.effects.first())
    }
}
