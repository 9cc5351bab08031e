/*
 * Loads operations, drops archived ones, and exposes them as a tab-filtered StateFlow of screen
 * state. The mokeb tab is matched against mokeb ids taken from the user's profile. Tab switches
 * re-filter the cached list and do not fetch again. Each successful load publishes a Success state
 * with a pending count of zero. It then starts a separate fetch that fills in that count.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.data.repository.OperationRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OperationsHubViewModel @Inject constructor(
    private val repository: OperationRepository,
    private val userProfileStore: UserProfileStore
) : ViewModel() {

    private val _uiState = MutableStateFlow<OperationsHubUiState>(OperationsHubUiState.Loading)
    val uiState: StateFlow<OperationsHubUiState> = _uiState.asStateFlow()

    /**
     * Cached unfiltered data kept between loads, so that a tab change can re-filter it.
     */
    private var allOperations: List<OperationUiModel> = emptyList()
    private var userMokebIds: Set<String> = emptySet()

    init {
        load()
    }

    fun onAction(action: OperationsHubAction) {
        // Click actions are accepted here but change no state.
        when (action) {
            is OperationsHubAction.Load, OperationsHubAction.Retry -> load()
            is OperationsHubAction.TabSelected -> selectTab(action.tab)
            is OperationsHubAction.OperationClick,
            OperationsHubAction.PendingConfirmationsClick,
            OperationsHubAction.BackClick -> { }
        }
    }

    private fun load() {
        viewModelScope.launch {
            _uiState.value = OperationsHubUiState.Loading
            // The cached profile is preferred, with the live value as a fallback. A null profile
            // leaves the user with no mokeb ids.
            val profile = userProfileStore.waitForCache() ?: userProfileStore.profile.value
            // Ids are stringified to compare with mokebId. For example, mokebes with ids 3 and 7
            // give {"3","7"}.
            userMokebIds = profile?.mokebes.orEmpty().map { "${it.id}" }.toSet()
            repository.getOperations().collect { res ->
                when (res) {
                    Resource.Loading -> _uiState.value = OperationsHubUiState.Loading
                    is Resource.Success -> {
                        allOperations = res.data.filter { it.status != OperationStatus.ARCHIVED }
                        // Keeps the user's current tab across reloads. The first load falls back
                        // to MINE.
                        val tab = (_uiState.value as? OperationsHubUiState.Success)?.selectedTab
                            ?: OperationsHubTab.MINE
                        _uiState.value = OperationsHubUiState.Success(
                            selectedTab = tab,
                            operations = filterForTab(tab),
                            pendingCount = 0,
                            hasMokeb = userMokebIds.isNotEmpty()
                        )
                        // Must run after the Success state is set, because the count is copied
                        // onto that state.
                        loadPendingConfirmationsCount()
                    }
                    is Resource.Error -> _uiState.value = OperationsHubUiState.Error(res.message)
                }
            }
        }
    }

    /** Updates the pending count of the current success state; other results are ignored. */
    private fun loadPendingConfirmationsCount() {
        viewModelScope.launch {
            repository.getPendingConfirmations().collect { res ->
                if (res is Resource.Success) {
                    // A count arriving while the state is Loading or Error is dropped.
                    val current = _uiState.value as? OperationsHubUiState.Success ?: return@collect
                    _uiState.value = current.copy(pendingCount = res.data.size)
                }
            }
        }
    }

    private fun selectTab(tab: OperationsHubTab) {
        // Tab selections made before any data has loaded are ignored.
        val current = _uiState.value as? OperationsHubUiState.Success ?: return
        _uiState.value = current.copy(selectedTab = tab, operations = filterForTab(tab))
    }

    private fun filterForTab(tab: OperationsHubTab): List<OperationUiModel> =
        when (tab) {
            OperationsHubTab.MINE ->
                allOperations.filter {
                    // Assigned operations, or any operation with a participation, so items here
                    // can also appear in other tabs.
                    it.scope == OperationScope.ASSIGNED || it.myParticipation != null
                }
            OperationsHubTab.MOKEB ->
                allOperations.filter {
                    // A MOKEB operation with mokebId "7" shows for ids {"3","7"}. One with "5", or
                    // with a null id, does not.
                    it.scope == OperationScope.MOKEB &&
                        it.mokebId != null &&
                        userMokebIds.contains(it.mokebId)
                }
            OperationsHubTab.PUBLIC ->
                allOperations.filter { it.scope == OperationScope.PUBLIC }
        }
}
