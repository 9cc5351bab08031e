/*
 * Drives phone-number login: requestOtp and resendOtp publish request progress into uiState, while
 * verifyOtp publishes into uiVerifyState and, on success, stores the token and profile. updateOtp
 * keeps the typed code in two flows, and verifyOtp reads only the raw one. The countdown in
 * startOtpTimer gates resendOtp through canResend. A successful resend restarts the countdown, and
 * a failed one reopens the gate. Each result replaces the whole state object, so flags from an
 * earlier emission never linger.
 */
package ir.ralrovio.app.gazekala.ui.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.repository.AuthRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import ir.ralrovio.app.gazekala.util.fullNameOf
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val repository: AuthRepository,
    private val settingsManager: SettingsManager,
    private val globalErrorHandler: GlobalErrorHandler,
    private val profileStore: UserProfileStore
) : ViewModel() {
    /**
     * Both requestOtp and resendOtp write here, so a resend's result overwrites the original
     * request's. resetState returns it to defaults.
     */
    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState = _uiState.asStateFlow()

    private val _uiVerifyState = MutableStateFlow(AuthUiState())
    val uiVerifyState = _uiVerifyState.asStateFlow()

    private val _otpDisplay = MutableStateFlow("")
    val otpDisplay = _otpDisplay.asStateFlow()

    /**
     * Only the raw value is sent for verification; the display value is stored just for showing.
     */
    private val _otpRaw = MutableStateFlow("")
    val otpRaw = _otpRaw.asStateFlow()

    fun updateOtp(display: String, raw: String) {
        _otpDisplay.value = display
        _otpRaw.value = raw
    }

    fun requestOtp(phoneNumber: String) {
        viewModelScope.launch {
            repository.requestOtp(phoneNumber).collect { result ->
                when (result) {
                    is Resource.Loading -> _uiState.value = AuthUiState(isLoading = true)
                    is Resource.Success -> _uiState.value =
                        AuthUiState(isSuccess = true)

                    is Resource.Error -> {
                        _uiState.value = AuthUiState(errorMessage = result.message)
                        globalErrorHandler.handleErrorGlobally(result)
                    }
                }
            }
        }
    }

    fun verifyOtp(phone: String) {
        // The code is captured before launching, so edits made after this call don't change the
        // code being verified.
        val code = _otpRaw.value

        viewModelScope.launch {
            repository.verifyOtp(phone, code).collect { result ->
                when (result) {
                    is Resource.Loading -> _uiVerifyState.value = AuthUiState(isLoading = true)
                    is Resource.Success -> {
                        val data = result.data
                        val token = data?.accessToken
                        val user = data?.user
                        // Auth data is saved only when the token is non-empty, yet a success
                        // without one still reports isSuccess below. The mobile number falls back
                        // to the entered phone when the response has no user.
                        if (!token.isNullOrEmpty()) {
                            settingsManager.saveAuthData(
                                token, user?.mobile ?: phone,
                                user?.let { fullNameOf(it.name, it.family) }
                            )
                        }
                        _uiVerifyState.value = AuthUiState(
                            isSuccess = true,
                            user = user,
                            accessToken = token
                        )
                        // A null user skips the profile store but leaves any token saved above in
                        // place.
                        if (user != null) {
                            profileStore.saveProfile(user)
                        }
                    }

                    is Resource.Error -> {
                        _uiVerifyState.value = AuthUiState(errorMessage = result.message)
                        globalErrorHandler.handleErrorGlobally(result)
                    }
                }
            }
        }
    }



    fun resetState() {
        _uiState.value = AuthUiState()
    }

    fun resetVerifyState() {
        _uiVerifyState.value = AuthUiState()
    }

    /**
     * This counts seconds until resend is allowed. It starts at 120 but only counts down once
     * startOtpTimer runs.
     */
    private val _remainingTime = MutableStateFlow(120)
    val remainingTime: StateFlow<Int> = _remainingTime

    private val _canResend = MutableStateFlow(false)
    val canResend: StateFlow<Boolean> = _canResend

    /**
     * This holds the running countdown so a restart can cancel it rather than run two loops on one
     * counter.
     */
    private var timerJob: Job? = null

    fun resendOtp(phone: String) {
        // canResend starts false and turns true when a countdown finishes or a resend fails, so a
        // resend is ignored until startOtpTimer has run to zero or while one is in flight.
        if (!canResend.value) return
        _canResend.value = false

        viewModelScope.launch {
            repository.resendOtp(phone).collect { result ->
                when (result) {
                    is Resource.Loading -> _uiState.value = AuthUiState(isLoading = true)
                    is Resource.Success -> {
                        _uiState.value =
                            AuthUiState(isSuccess = true)

                        // Restarting the countdown keeps canResend false until it reaches zero
                        // again.
                        startOtpTimer()
                    }

                    is Resource.Error -> {
                        _uiState.value = AuthUiState(errorMessage = result.message)
                        _canResend.value = true
                        globalErrorHandler.handleErrorGlobally(result)
                    }
                }
            }
        }
    }

    private val RESEND_TIME = 120


    fun startOtpTimer() {
        // Cancelling first means a restart at, say, 45 seconds left resets to 120 instead of two
        // loops each subtracting one per second.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            _canResend.value = false
            _remainingTime.value = RESEND_TIME

            // The loop runs 120 one-second ticks, about two minutes, before canResend opens.
            // Cancellation during delay ends the job before the last line, so canResend stays
            // false.
            while (_remainingTime.value > 0) {
                delay(1000)
                _remainingTime.value--
            }

            _canResend.value = true
        }
    }

}
