package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

/** Delay after the last edit before the draft is saved. */
private const val DRAFT_SAVE_DEBOUNCE_MS = 1_000L
