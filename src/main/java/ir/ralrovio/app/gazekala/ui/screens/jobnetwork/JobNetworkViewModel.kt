package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

/**
 * Debounce delays in milliseconds; filter previews wait 250, less than the 400 for search.
 */
private const val SEARCH_DEBOUNCE_MS = 400L
private const val FILTER_PREVIEW_DEBOUNCE_MS = 250L
