package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ContactOutcome

/** One-off effects consumed by the screen exactly once. */
sealed interface ContactEffect {
  data object LoginRequired : ContactEffect
  /**
   * Carries the raw outcome so the screen can choose which message to show.
   */
  data class Blocked(val outcome: ContactOutcome) : ContactEffect
}
