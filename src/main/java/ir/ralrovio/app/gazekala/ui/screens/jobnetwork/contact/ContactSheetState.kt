/*
 * Sheet states that ContactController moves through: Hidden, then Loading for a chosen
 * opportunity, then Revealed with its contact.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityContact

/** State of the contact flow for a single opportunity. */
sealed interface ContactSheetState {
  data object Hidden : ContactSheetState
  data class Loading(val opportunity: Opportunity) : ContactSheetState
  /**
   * Holds both the opportunity and its revealed contact.
   */
  data class Revealed(val opportunity: Opportunity, val contact: OpportunityContact) : ContactSheetState
}
