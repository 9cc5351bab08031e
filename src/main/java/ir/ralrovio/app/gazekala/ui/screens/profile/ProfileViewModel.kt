package ir.ralrovio.app.gazekala.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.core.localization.AppLanguage
import ir.ralrovio.app.gazekala.core.localization.LanguageManager
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.remote.dto.UserProfileResponse
import ir.ralrovio.app.gazekala.data.repository.UserRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.theme.ThemeMode
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val profileStore: UserProfileStore,
    private val settingsManager: SettingsManager,
    private val globalErrorHandler: GlobalErrorHandler
) : ViewModel() {

    private val _profile = MutableStateFlow<UserProfileResponse?>(null)
    val profile = _profile.asStateFlow()

    init {
        viewModelScope.launch {
            // The cached profile is shown first so the screen has data before the network answers.
            // The cache value is only taken while nothing is shown yet, so a late cache value
            // cannot overwrite a newer network result.
            val cached = profileStore.waitForCache()
            if (cached != null && _profile.value == null) {
                _profile.value = cached
            }
            getProfile()
        }
    }

    fun getProfile() {
        viewModelScope.launch {
            // Only Success and Error change state; any other Resource state is ignored.
            // Always asks the backend: the stored profile is what init shows first.
            when (val result = userRepository.getProfile(true)) {
                is Resource.Success -> _profile.value = result.data
                is Resource.Error -> {
                    // Fall back to the locally cached profile when nothing is shown yet
                    if (_profile.value == null) {
                        _profile.value = userRepository.getCachedProfile()
                    }
                    globalErrorHandler.handleErrorGlobally(result)
                }
                else -> {}
            }
        }
    }

    fun logout() {
        // The logout leaves at once and drops the whole back stack, this view model's screen
        // included, so the clearing must not be cancelled with it.
        viewModelScope.launch(NonCancellable) {
            settingsManager.clearAuthData()
            profileStore.clear()
        }
    }

    val isDarkTheme = settingsManager.isDarkThemeFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun changeLanguage(language: AppLanguage) {
        viewModelScope.launch {
            // The code is saved before the locale is applied, so the stored language is already in
            // place when the new locale takes effect.
            settingsManager.setLanguage(language.code)
            // Mark the language as explicitly selected
            settingsManager.setLanguageSelected()
            // Apply the new locale to the app
            LanguageManager.setAppLanguage(language.code)
        }
    }

    fun changeTheme(isDark: Boolean) {
        viewModelScope.launch {
            settingsManager.setDarkThemeEnabled(isDark)
        }
    }

    fun changeThemeMode(mode: ThemeMode) {
        viewModelScope.launch {
            settingsManager.setThemeMode(mode)
        }
    }
}
