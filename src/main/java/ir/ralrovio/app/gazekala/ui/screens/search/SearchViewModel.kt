/*
 * Turns typed search text into a stream of result states for the Search screen. Raw text goes into
 * the query flow, and results trims it, waits for 350 ms without a change, drops repeats, and runs
 * a repository search for each settled query. Queries that are too short yield Idle without
 * calling the repository. The pipeline runs only while collected and stops five seconds after the
 * last collector leaves.
 */
package ir.ralrovio.app.gazekala.ui.screens.search

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.ProductRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
/**
 * Keeps Search responsive by debouncing typed text and driving results from a retryable query flow.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val productRepository: ProductRepository,
    globalErrorHandler: GlobalErrorHandler,
) : BaseViewModel(globalErrorHandler) {
    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()
    /**
     * Serves only as a trigger for a new search; its value is never read.
     */
    private val retries = MutableStateFlow(0)

    /**
     * The inner flatMapLatest restarts the search for the same query on each retry. A new query
     * cancels any search in flight.
     */
    val results: StateFlow<SearchResultsState> = _query
        .map { it.trim() }
        .debounce(DEBOUNCE_MILLIS)
        .distinctUntilChanged()
        .flatMapLatest { searchableQuery ->
            retries.flatMapLatest { search(searchableQuery) }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS),
            initialValue = SearchResultsState.Idle,
        )

    /** Accepts raw text; whitespace and ZWNJ don't count towards the minimum length. */
    fun onQueryChange(value: String) {
        _query.value = value
    }

    fun retry() {
        // Incrementing always gives a new value, so StateFlow emits instead of dropping an equal
        // one.
        retries.value += 1
    }

    /**
     * onStart emits Loading before the repository's first item, so stale results are replaced at
     * once.
     */
    private fun search(query: String): Flow<SearchResultsState> {
        // Example: "a " trims to "a", which has one counted character, below 2, so the result is
        // Idle.
        if (!isSearchable(query)) return flowOf(SearchResultsState.Idle)
        return productRepository.searchProducts(query, RESULT_LIMIT).map { resource ->
            when (resource) {
                Resource.Loading -> SearchResultsState.Loading
                is Resource.Success -> {
                    if (resource.data.isEmpty()) SearchResultsState.Empty
                    else SearchResultsState.Results(resource.data)
                }
                is Resource.Error -> SearchResultsState.Error(resource.message)
            }
        }.onStart { emit(SearchResultsState.Loading) }
    }

    companion object {
        const val RESULT_LIMIT = 20
        const val MIN_QUERY_LENGTH = 2
        const val DEBOUNCE_MILLIS = 350L
        const val STOP_TIMEOUT_MILLIS = 5_000L

        /**
         * Spaces inside the text are not counted either, so "a b" counts as 2 and is searchable.
         */
        fun isSearchable(query: String): Boolean = query.filter { character ->
            !character.isWhitespace() && character != '\u200C'
        }.length >= MIN_QUERY_LENGTH
    }
}
