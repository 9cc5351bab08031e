package ir.ralrovio.app.gazekala.ui.screens.search

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

/** Render state of the search surface. */
sealed interface SearchResultsState {
    /** Nothing searched yet. */
    data object Idle : SearchResultsState

    /**
     * A search is running and no results are known yet.
     */
    data object Loading : SearchResultsState

    /** The search failed; carries the error message. */
    data class Error(val message: String) : SearchResultsState

    /**
     * Holds the matched products. A query that matches nothing uses Empty instead.
     */
    data class Results(val products: List<ProductUiModel>) : SearchResultsState

    /** The query matched nothing. */
    data object Empty : SearchResultsState
}
