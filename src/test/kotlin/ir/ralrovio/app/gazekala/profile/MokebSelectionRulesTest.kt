/*
 * Drives MokebSelectionViewModel with in-memory fakes for the location, mokeb and user APIs that
 * share one list: addUserToMokeb appends to joined, and getProfile lists the mokeb as the user's
 * only after its id is in that list. The test picks a state and a city and tries to join without a
 * mokeb, which must send nothing. It then picks a mokeb and switches state, which must clear the
 * later choices. Last, a full join must call the API and the callback once, clear the wizard, show
 * the API's message and reload the user's mokebs. Main is an unconfined test dispatcher, so the
 * state can be read right after each call.
 */
package ir.ralrovio.app.gazekala.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.remote.api.LocationApi
import ir.ralrovio.app.gazekala.data.remote.api.MokebApi
import ir.ralrovio.app.gazekala.data.remote.api.UserApi
import ir.ralrovio.app.gazekala.data.remote.dto.ApiMessageResponse
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import ir.ralrovio.app.gazekala.data.remote.dto.ParishResponse
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import ir.ralrovio.app.gazekala.data.remote.dto.UserProfileResponse
import ir.ralrovio.app.gazekala.data.repository.MokebRepository
import ir.ralrovio.app.gazekala.data.repository.UserRepository
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import ir.ralrovio.app.gazekala.ui.screens.mokebselection.MokebSelectionViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** The mokeb wizard's rules: a new state clears the later choices, and joining needs a mokeb. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the area's own logic, without the app
class MokebSelectionRulesTest {

    /**
     * The mokeb ids sent to addUserToMokeb, in order; the fake profile reads this list, so the
     * user's mokebs reflect joins.
     */
    private val joined = mutableListOf<Int>()
    /**
     * The only mokeb, id 7.
     */
    private val mokeb = Mokebes(id = 7, name = "Mokeb", cityId = 10)

    private val mokebApi = object : MokebApi {
        // Ignores cityId, so every city offers mokeb 7.
        override suspend fun getMokebsByCity(cityId: Int) = Response.success(listOf(mokeb))
        override suspend fun addUserToMokeb(mokebId: Int): Response<ApiMessageResponse> {
            joined += mokebId
            return Response.success(ApiMessageResponse(message = "joined"))
        }
        override suspend fun removeUserFromMokeb(mokebId: Int) = Response.success(ApiMessageResponse())
    }

    private val locationApi = object : LocationApi {
        // Two states, so that switching from the first to the second can be checked.
        override suspend fun getStates(hasMokeb: Int?) = Response.success(listOf(StateResponse(1, "Tehran"), StateResponse(2, "Qom")))
        // Each state has one city whose id is the state id times 10: Tehran (1) gives city 10 and
        // Qom (2) gives city 20, which the test checks later.
        override suspend fun getCities(stateId: Int, hasMokeb: Int?) =
            Response.success(listOf(CityResponse(stateId * 10, stateId, "City $stateId", 1, null)))
        override suspend fun getParishes(cityId: Int) = Response.success(emptyList<ParishResponse>())
    }

    private val userApi = object : UserApi {
        override suspend fun getProfile() = Response.success(
            UserProfileResponse(id = 1, name = "Ali", family = "Ahmadi", mobile = "09121234567", mokebes = listOf(mokeb).filter { it.id in joined })
        )
        override suspend fun updateProfile(
            name: RequestBody, family: RequestBody, nationalCode: RequestBody?, mobile: RequestBody?,
            phone: RequestBody?, address: RequestBody?, state: RequestBody?, city: RequestBody?,
            sex: RequestBody?, birthday: RequestBody?, avatar: MultipartBody.Part?,
        ) = Response.success(ApiMessageResponse())
    }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `a new state clears the later choices and joining needs a chosen mokeb`() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val handler = GlobalErrorHandler()
        val profileStore = UserProfileStore(context)
        val viewModel = MokebSelectionViewModel(
            MokebRepository(locationApi, mokebApi, handler),
            UserRepository(userApi, profileStore, context),
            profileStore,
            handler
        )
        // Read without waiting: with the unconfined Main, the states are already loaded when the
        // constructor returns.
        val states = viewModel.uiState.value.states
        assertEquals(2, states.size)

        var joinedCallbacks = 0
        viewModel.onStateSelected(states[0])
        viewModel.onCitySelected(viewModel.uiState.value.cities.single())
        // No mokeb has been picked yet, so no request is sent and the callback does not run;
        // joinedCallbacks is checked to be 1 only after the real join.
        viewModel.addToMokeb { joinedCallbacks++ }
        assertEquals(emptyList<Int>(), joined)

        viewModel.onMokebSelected(viewModel.uiState.value.mokebs.single())
        // Switching to Qom after a mokeb was picked.
        viewModel.onStateSelected(states[1])
        with(viewModel.uiState.value) {
            assertNull(selectedCity)
            assertNull(selectedMokeb)
            // The city list is now Qom's single city, id 20.
            assertEquals(listOf(20), cities.map { it.id })
        }

        viewModel.onCitySelected(viewModel.uiState.value.cities.single())
        viewModel.onMokebSelected(viewModel.uiState.value.mokebs.single())
        viewModel.addToMokeb { joinedCallbacks++ }
        assertEquals(listOf(7), joined)
        assertEquals(1, joinedCallbacks)
        // A join that succeeds clears the wizard back to no state, and successMessage carries the
        // API's "joined".
        assertNull(viewModel.uiState.value.selectedState)
        assertEquals("joined", viewModel.uiState.value.successMessage)
        // The user's mokebs are loaded again from the profile, which now includes 7; this waits
        // until that list is filled.
        val current = withTimeout(WAIT_MILLIS) { viewModel.uiState.first { it.currentUserMokebs.isNotEmpty() } }
        assertFalse(current.isLoadingCurrentMokebs)
        assertEquals(listOf(7), current.currentUserMokebs.map { it.id })
    }
}
