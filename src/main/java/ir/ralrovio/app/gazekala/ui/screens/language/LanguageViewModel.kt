/*
 * Publishes the saved app language and a derived right-to-left flag as screen state, and applies a
 * new choice by storing it in settings and then passing it to the language manager.
 */
package ir.ralrovio.app.gazekala.ui.screens.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.core.localization.LanguageManager
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class LanguageViewModel @Inject constructor(
    private val settingsManager: SettingsManager
) : ViewModel() {

    /**
     * Collectors see "fa" until the settings flow emits, and the upstream collection stops 5000 ms
     * after the last collector leaves.
     */
    val language: StateFlow<String> = settingsManager.languageFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "fa")

    /**
     * Only "fa" or "ar" give true, so "en" gives false; the initial value is true to match the
     * "fa" default.
     */
    val isRtl: StateFlow<Boolean> = language
        .map { it == "fa" || it == "ar" }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /**
     * The choice is stored in settings before it is applied to the app.
     */
    suspend fun changeLanguage(language: String) {
        settingsManager.setLanguage(language)
        LanguageManager.setAppLanguage(language)
    }
}
