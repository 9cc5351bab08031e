/*
 * Closed set of user actions for the zekr counter screen; because it is sealed, a when over these
 * actions can be exhaustive.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.presentation

import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model.ZekrType

/** User actions of the zekr counter screen. */
public sealed interface ZekrCounterAction {
  public data class SelectZekr(val zekr: ZekrType) : ZekrCounterAction

  public data object Increment : ZekrCounterAction

  public data object Decrement : ZekrCounterAction

  public data class UpdateGoal(val goal: Int) : ZekrCounterAction

  public data object Reset : ZekrCounterAction

  /**
   * Carries the target haptic state rather than flipping the current one.
   */
  public data class ToggleHaptic(val enabled: Boolean) : ZekrCounterAction
}
