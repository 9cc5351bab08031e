/*
 * Runs a wallet PIN sheet. It decides whether the user must set a PIN or verify one, sends set,
 * verify and reset requests through the injected use cases, and exposes the outcome as one state
 * flow plus a stream of verified tokens. Each action waits for the first non-Loading result of its
 * use case flow and copies that result into the state. A successful set or reset goes on to
 * verifyPin, so every success path ends by emitting a token. The mode starts at CHECKING, becomes
 * SET or VERIFY, and can move through RESET_REQUEST and RESET_CODE before cancelReset returns it
 * to VERIFY.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.RequestWalletPinResetUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ResetWalletPinUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.SetWalletPinUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.VerifyWalletPinUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WalletPinViewModel @Inject constructor(
    private val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val setWalletPinUseCase: SetWalletPinUseCase,
    private val verifyWalletPinUseCase: VerifyWalletPinUseCase,
    private val requestWalletPinResetUseCase: RequestWalletPinResetUseCase,
    private val resetWalletPinUseCase: ResetWalletPinUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(WalletPinSheetState())
    val state: StateFlow<WalletPinSheetState> = _state.asStateFlow()

    /**
     * With no replay and no buffer, a token emitted while nothing is collecting is dropped, so the
     * sheet must collect this flow before any verify can finish.
     */
    private val _verifiedToken = MutableSharedFlow<String>()
    val verifiedToken: SharedFlow<String> = _verifiedToken.asSharedFlow()

    fun start() {
        // Replaces the whole state rather than copying it, so an error or codeSent flag left from
        // an earlier session is cleared.
        _state.value = WalletPinSheetState(mode = WalletPinMode.CHECKING, isLoading = true)
        viewModelScope.launch {
            // The first call suspends until a Success or Error arrives, so the Loading branch
            // below is never taken. If the info request fails, the sheet falls back to VERIFY and
            // shows the error.
            when (val result = getWalletInfoUseCase().first { it !is Resource.Loading }) {
                is Resource.Success -> _state.value = WalletPinSheetState(
                    mode = if (result.data.hasPin) WalletPinMode.VERIFY else WalletPinMode.SET
                )

                is Resource.Error -> _state.value = WalletPinSheetState(
                    mode = WalletPinMode.VERIFY,
                    error = result.message
                )

                is Resource.Loading -> Unit
            }
        }
    }

    fun setPin(pin: String) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            // On success, verifyPin launches its own coroutine and sets isLoading again, so the
            // spinner stays on until a token is issued for the new PIN.
            when (val result = setWalletPinUseCase(pin).first { it !is Resource.Loading }) {
                is Resource.Success -> verifyPin(pin)
                is Resource.Error -> _state.update {
                    it.copy(isLoading = false, error = result.message)
                }
                is Resource.Loading -> Unit
            }
        }
    }

    fun verifyPin(pin: String) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = verifyWalletPinUseCase(pin).first { it !is Resource.Loading }) {
                is Resource.Success -> {
                    // Loading is cleared before the emit, because the emit can suspend until a
                    // collector has taken the token.
                    _state.update { it.copy(isLoading = false) }
                    _verifiedToken.emit(result.data.pinToken)
                }
                is Resource.Error -> _state.update {
                    it.copy(isLoading = false, error = result.message)
                }
                is Resource.Loading -> Unit
            }
        }
    }

    fun goToForgotPin() {
        // Resetting codeSent here means each visit to the forgot-PIN step starts before any code
        // has been sent.
        _state.update { it.copy(mode = WalletPinMode.RESET_REQUEST, error = null, codeSent = false) }
    }

    fun requestResetCode() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = requestWalletPinResetUseCase().first { it !is Resource.Loading }) {
                is Resource.Success -> _state.update {
                    // The sheet moves to code entry only after the request succeeds; on error the
                    // mode stays at RESET_REQUEST.
                    it.copy(isLoading = false, mode = WalletPinMode.RESET_CODE, codeSent = true)
                }
                is Resource.Error -> _state.update {
                    it.copy(isLoading = false, error = result.message)
                }
                is Resource.Loading -> Unit
            }
        }
    }

    fun resetPin(code: String, newPin: String) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            // A successful reset verifies newPin, so the reset path also ends with a token.
            when (val result = resetWalletPinUseCase(code, newPin).first { it !is Resource.Loading }) {
                is Resource.Success -> verifyPin(newPin)
                is Resource.Error -> _state.update {
                    it.copy(isLoading = false, error = result.message)
                }
                is Resource.Loading -> Unit
            }
        }
    }

    fun cancelReset() {
        // The mode always returns to VERIFY, even when the reset flow was entered from SET.
        _state.update { it.copy(mode = WalletPinMode.VERIFY, error = null, codeSent = false) }
    }

    fun clearError() {
        _state.update { it.copy(error = null) }
    }
}
