/*
 * Loads the banners for the legacy home. loadHomeBanners collects the repository's banner flow and
 * folds each Resource it emits into one LegacyHomeUiState. The screen reads that state through
 * uiState. Nothing loads until a caller invokes loadHomeBanners.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.legacy

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.HomeRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The legacy home: the banner slider loaded from the home repository. */
@HiltViewModel
class LegacyHomeViewModel @Inject constructor(
    private val repository: HomeRepository,
    globalErrorHandler: GlobalErrorHandler,
) : BaseViewModel(globalErrorHandler) {

    private val _uiState = MutableStateFlow(LegacyHomeUiState())
    val uiState: StateFlow<LegacyHomeUiState> = _uiState.asStateFlow()

    /**
     * Each call starts a new collector in viewModelScope. Earlier collectors are not cancelled
     * here, so repeated retries may run side by side.
     */
    fun loadHomeBanners() {
        viewModelScope.launch {
            repository.getHomeBanners().collect { result ->
                _uiState.update { state ->
                    when (result) {
                        // Loading clears the error but keeps the old banners. Success does not
                        // touch errorMessage, so clearing it depends on a Loading emission coming
                        // first. Error keeps whatever banners were already loaded.
                        Resource.Loading -> state.copy(isLoading = true, errorMessage = null)
                        is Resource.Success -> state.copy(isLoading = false, banners = result.data)
                        is Resource.Error -> state.copy(isLoading = false, errorMessage = result.message)
                    }
                }
            }
        }
    }
}
