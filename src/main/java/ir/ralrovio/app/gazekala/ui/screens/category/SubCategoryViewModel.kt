package ir.ralrovio.app.gazekala.ui.screens.category

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.CategoryRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the sub-category browsing screen.
 *
 * Loads the children of [parentName] and turns a click on a child into a
 * drill-down event.
 */
@HiltViewModel
class SubCategoryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    /**
     * The argument is stored URI-encoded. If it is missing, the name falls back to an empty
     * string.
     */
    val parentName: String = Uri.decode(savedStateHandle.get<String>("parentName") ?: "")

    private val _uiState = MutableStateFlow<SubCategoryUiState>(SubCategoryUiState.Loading)
    val uiState: StateFlow<SubCategoryUiState> = _uiState.asStateFlow()

    /** Id of the category currently being resolved, or null when idle. */
    private val _resolvingCategoryId = MutableStateFlow<Int?>(null)
    val resolvingCategoryId: StateFlow<Int?> = _resolvingCategoryId.asStateFlow()

    /**
     * Buffered, so an event sent while nothing is collecting waits in the channel instead of
     * suspending the sender. receiveAsFlow hands each event to a single collector, once.
     */
    private val _drillDownEvent = Channel<CategoryDrillDownEvent>(Channel.BUFFERED)
    val drillDownEvent: Flow<CategoryDrillDownEvent> = _drillDownEvent.receiveAsFlow()

    init {
        loadChildren()
    }

    fun retry() {
        loadChildren()
    }

    /**
     * Resolves the tapped child into a drill-down event and emits it.
     * Clicks are ignored while another category is still being resolved.
     */
    fun onCategoryClick(category: CategoryUiItem) {
        // Only one category resolves at a time. Taps made while one is resolving are dropped, not
        // queued.
        if (_resolvingCategoryId.value != null) return
        viewModelScope.launch {
            _resolvingCategoryId.value = category.id
            val event = resolveCategoryDrillDown(categoryRepository, category)
            // Cleared before sending, so new taps are accepted even while the event still waits in
            // the channel for a collector.
            _resolvingCategoryId.value = null
            _drillDownEvent.send(event)
        }
    }

    private fun loadChildren() {
        viewModelScope.launch {
            categoryRepository.getCategoryChildren(parentName).collect { resource ->
                _uiState.value = when (resource) {
                    is Resource.Loading -> SubCategoryUiState.Loading
                    is Resource.Success -> SubCategoryUiState.Success(resource.data)
                    is Resource.Error -> SubCategoryUiState.Error(resource.message)
                }
            }
        }
    }
}
