package ir.ralrovio.app.gazekala.onboarding

import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.remote.api.AuthApi
import ir.ralrovio.app.gazekala.data.remote.dto.LoginRequest
import ir.ralrovio.app.gazekala.data.remote.dto.LoginResponse
import ir.ralrovio.app.gazekala.data.remote.dto.Mokebes
import ir.ralrovio.app.gazekala.data.remote.dto.ResendOtpRequest
import ir.ralrovio.app.gazekala.data.remote.dto.UserProfileResponse
import ir.ralrovio.app.gazekala.data.remote.dto.VerifyOtpRequest
import ir.ralrovio.app.gazekala.data.remote.dto.VerifyOtpResponse
import ir.ralrovio.app.gazekala.data.repository.AuthRepository
import ir.ralrovio.app.gazekala.ui.screens.auth.AuthViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** AuthViewModel's rules: a refused number, a right and a wrong code, and the resend countdown. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the view model alone, without the app
class AuthViewModelTest {

    /** Accepts only [MOBILE] and the code [CODE], refusing with the backend's error body; counts resends. */
    private class FakeAuthApi : AuthApi {
        var resends = 0
        override suspend fun requestOtp(request: LoginRequest) =
            if (request.mobile == MOBILE) Response.success(LoginResponse()) else refuse("شماره موبایل معتبر نیست")
        override suspend fun verifyOtp(request: VerifyOtpRequest) =
            if (request.code == CODE) Response.success(VerifyOtpResponse("token-1", user)) else refuse("کد تأیید نادرست است")
        override suspend fun resendOtp(request: ResendOtpRequest) = Response.success(LoginResponse()).also { resends++ }

        private fun <T> refuse(message: String) = Response.error<T>(422,
            """{"message":"$message","error":{"code":"INVALID","message":"$message"}}""".toResponseBody("application/json".toMediaType()))
    }

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val api = FakeAuthApi()
    private val settings = SettingsManager(context)
    private lateinit var viewModel: AuthViewModel

    @Before
    fun setUp() {
        Dispatchers.setMain(StandardTestDispatcher())
        viewModel = AuthViewModel(AuthRepository(api), settings, GlobalErrorHandler(), UserProfileStore(context))
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `a refused number shows the backend's message and does not succeed`() = runTest {
        viewModel.requestOtp("0912")
        val state = viewModel.uiState.first { it.errorMessage != null }

        assertEquals("شماره موبایل معتبر نیست", state.errorMessage)
        assertFalse(state.isSuccess)
    }

    @Test
    fun `a right code succeeds with the user and stores the login, a wrong one shows the message`() = runTest {
        viewModel.updateOtp("11111", "11111")
        viewModel.verifyOtp(MOBILE)
        assertEquals("کد تأیید نادرست است", viewModel.uiVerifyState.first { it.errorMessage != null }.errorMessage)

        viewModel.updateOtp(CODE, CODE)
        viewModel.verifyOtp(MOBILE)
        // The first success already carries the user, so the mokeb check sees its mokebs.
        val success = viewModel.uiVerifyState.first { it.isSuccess }
        assertEquals(1, success.user?.mokebes?.size)
        assertEquals("token-1", settings.accessTokenFlow.first())
        assertEquals(MOBILE, settings.userMobileFlow.first())
        assertTrue(settings.isLoggedInFlow.first())
    }

    @Test
    fun `resend is refused until the 120-second countdown ends, then restarts it`() = runTest {
        viewModel.startOtpTimer()
        advanceTimeBy(119_000)
        viewModel.resendOtp(MOBILE)
        runCurrent()
        assertEquals(0, api.resends)

        advanceTimeBy(1_001)
        assertTrue(viewModel.canResend.value)
        viewModel.resendOtp(MOBILE)
        runCurrent()
        assertEquals(1, api.resends)
        assertFalse(viewModel.canResend.value)
        assertEquals(120, viewModel.remainingTime.value)
    }

    private companion object {
        const val MOBILE = "09121234567"
        const val CODE = "12345"
        val user = UserProfileResponse(7, "علی", "رضایی", MOBILE, mokebes = listOf(Mokebes(3, "موکب")))
    }
}
