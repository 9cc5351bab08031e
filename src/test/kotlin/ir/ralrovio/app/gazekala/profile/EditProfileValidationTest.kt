/*
 * Drives the edit-profile view model directly, with fake user and location APIs, and reads the
 * validation errors it reports after each save click. The fake user API counts its update calls,
 * so the test can show that no invalid form reaches it and that the final valid form reaches it
 * exactly once. An unconfined test dispatcher stands in for Main during each test, so the view
 * model's coroutines run inside onAction and its new state can be read straight away. The test
 * first waits for a loaded form with provinces, because every later action expects that Content
 * state.
 */
package ir.ralrovio.app.gazekala.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.remote.api.LocationApi
import ir.ralrovio.app.gazekala.data.remote.api.UserApi
import ir.ralrovio.app.gazekala.data.remote.dto.ApiMessageResponse
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.ParishResponse
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import ir.ralrovio.app.gazekala.data.remote.dto.UserProfileResponse
import ir.ralrovio.app.gazekala.data.repository.LocationRepository
import ir.ralrovio.app.gazekala.data.repository.UserRepository
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.CityItem
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileAction
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileUiState
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileValidationErrors
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileViewModel
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.Gender
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.ProvinceItem
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** The edit-profile form's rules: each bad field shows its message and nothing is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the area's own logic, without the app
class EditProfileValidationTest {

    /**
     * The profile it serves has only a name, a family name and a mobile, so the province, city and
     * gender start out empty; updates goes up by one on each updateProfile call.
     */
    private class RecordingUserApi : UserApi {
        var updates = 0
        override suspend fun getProfile() =
            Response.success(UserProfileResponse(id = 1, name = "Ali", family = "Ahmadi", mobile = "09121234567"))

        override suspend fun updateProfile(
            name: RequestBody, family: RequestBody, nationalCode: RequestBody?, mobile: RequestBody?,
            phone: RequestBody?, address: RequestBody?, state: RequestBody?, city: RequestBody?,
            sex: RequestBody?, birthday: RequestBody?, avatar: MultipartBody.Part?,
        ): Response<ApiMessageResponse> {
            // The test expects this to stay 0 through all the invalid saves and to reach 1 only
            // after the valid one.
            updates++
            return Response.success(ApiMessageResponse(message = "ok"))
        }
    }

    /**
     * Serves one state (id 1) with one city (id 10, state 1) and no parishes, so the
     * ProvinceItem(1) and CityItem(10, 1) that the test picks later match what was loaded; the
     * hasMokeb filter is ignored.
     */
    private object OneCityLocationApi : LocationApi {
        override suspend fun getStates(hasMokeb: Int?) = Response.success(listOf(StateResponse(1, "Tehran")))
        override suspend fun getCities(stateId: Int, hasMokeb: Int?) =
            Response.success(listOf(CityResponse(10, stateId, "Rey", 1, null)))
        override suspend fun getParishes(cityId: Int) = Response.success(emptyList<ParishResponse>())
    }

    /**
     * With an unconfined Main, the coroutines the view model starts begin at once on the calling
     * thread, which is why errorsAfterSave can read uiState.value right after SaveClick.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    /**
     * Puts the real Main back so the test dispatcher does not carry over into other tests.
     */
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `every invalid field is reported and blocks the save`() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val api = RecordingUserApi()
        val settings = SettingsManager(context)
        // Real repositories and a real SettingsManager wrap the fakes, so a valid save goes
        // through UserRepository to the fake API and then updates the stored user name.
        val viewModel = EditProfileViewModel(
            UserRepository(api, UserProfileStore(context), context),
            LocationRepository(OneCityLocationApi),
            settings,
            GlobalErrorHandler()
        )
        // The provinces arrive after the profile and reset the picked province, so wait for them too.
        suspend fun content() = withTimeout(WAIT_MILLIS) {
            // first suspends until a Content state with a non-empty province list is emitted;
            // withTimeout fails the test if that takes longer than WAIT_MILLIS.
            viewModel.uiState.first { it is EditProfileUiState.Content && it.provinces.isNotEmpty() }
        }
        // Applies the actions in order, presses save, and returns the errors of the current state;
        // the cast throws if the screen has left Content.
        fun errorsAfterSave(vararg actions: EditProfileAction): EditProfileValidationErrors {
            actions.forEach(viewModel::onAction)
            viewModel.onAction(EditProfileAction.SaveClick)
            return (viewModel.uiState.value as EditProfileUiState.Content).validationErrors
        }
        content()

        // The profile has no province, city or gender yet.
        val missing = errorsAfterSave()
        // The profile has no province, city or gender, so each of these has an error after a save
        // with no actions.
        assertNotNull(missing.province)
        assertNotNull(missing.city)
        assertNotNull(missing.gender)
        // The loaded name "Ali" is a valid first name, so its error stays null.
        assertNull(missing.firstName)

        // These picks are not part of the baseline below, so they stay in effect through every
        // case until one of them is undone.
        viewModel.onAction(EditProfileAction.ProvinceSelected(ProvinceItem(1, "Tehran")))
        viewModel.onAction(EditProfileAction.CitySelected(CityItem(10, 1, "Rey")))
        viewModel.onAction(EditProfileAction.GenderSelected(Gender.MALE))
        // The baseline form that must pass: every case replays all of it before its own actions.
        // An empty national code is part of it, so an empty code has to be valid for the final
        // save to happen.
        val valid = arrayOf(
            EditProfileAction.FirstNameChanged("Ali"), EditProfileAction.LastNameChanged("Ahmadi"),
            EditProfileAction.MobileChanged("09121234567"), EditProfileAction.NationalCodeChanged(""),
            EditProfileAction.BirthYearChanged("1370"), EditProfileAction.BirthMonthChanged("4"),
            EditProfileAction.BirthDayChanged("15"),
        )
        // Each case pairs the actions that spoil one field with a getter for that field's error.
        // Examples: a 7-digit or 12-digit mobile, an 11-digit national code, a cleared day, month
        // 12 with day 30, and the year 1200.
        val cases = listOf<Pair<Array<EditProfileAction>, (EditProfileValidationErrors) -> String?>>(
            arrayOf<EditProfileAction>(EditProfileAction.FirstNameChanged(" A ")) to { it.firstName },
            arrayOf<EditProfileAction>(EditProfileAction.LastNameChanged("")) to { it.lastName },
            arrayOf<EditProfileAction>(EditProfileAction.MobileChanged("0912123")) to { it.mobile },
            arrayOf<EditProfileAction>(EditProfileAction.MobileChanged("091212345678")) to { it.mobile },
            arrayOf<EditProfileAction>(EditProfileAction.NationalCodeChanged("12345678901")) to { it.nationalCode },
            arrayOf<EditProfileAction>(EditProfileAction.BirthDayChanged("")) to { it.birthDate },
            arrayOf<EditProfileAction>(EditProfileAction.BirthMonthChanged("12"), EditProfileAction.BirthDayChanged("30")) to { it.birthDate },
            arrayOf<EditProfileAction>(EditProfileAction.BirthYearChanged("1200")) to { it.birthDate },
            // another province drops the city picked in the last one
            arrayOf<EditProfileAction>(EditProfileAction.ProvinceSelected(ProvinceItem(1, "Tehran"))) to { it.city },
        )
        // The case's actions are spread after the baseline, so a bad value replaces the valid
        // value for the same field before the save.
        cases.forEach { (actions, field) ->
            assertNotNull(field(errorsAfterSave(*valid, *actions)))
        }
        // None of the invalid saves got as far as the API.
        assertEquals(0, api.updates)
        // The last case picked the province again, which cleared the city, so the city has to be
        // picked again before the valid save.
        viewModel.onAction(EditProfileAction.CitySelected(CityItem(10, 1, "Rey")))

        viewModel.onAction(EditProfileAction.LastNameChanged("Karimi"))
        // The baseline is replayed without its LastNameChanged, so the family name "Karimi" set
        // just above is kept.
        errorsAfterSave(*valid.filterNot { it is EditProfileAction.LastNameChanged }.toTypedArray())
        // The save runs through the repository out of step with the test, so this checks every 10
        // ms until the API has been called and the stored user name reads "Ali Karimi", that is,
        // first and last name joined by a space.
        withTimeout(WAIT_MILLIS) { while (api.updates == 0 || settings.userNameFlow.first() != "Ali Karimi") delay(10) }
        assertEquals(1, api.updates)
    }
}
