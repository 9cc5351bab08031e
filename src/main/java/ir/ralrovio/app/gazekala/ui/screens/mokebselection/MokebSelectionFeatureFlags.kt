package ir.ralrovio.app.gazekala.ui.screens.mokebselection

/**
 * Feature flags for the mokeb-selection redesign. Both are `true`.
 */
object MokebSelectionFeatureFlags {
    /** Enables the redesigned review pane. */
    const val USE_REVIEW_REDESIGN: Boolean = true

    /** Enables the redesigned stepper header. */
    const val USE_STEPPER_REDESIGN: Boolean = true
}
