/*
 * Holds the navigation route string for the zekr counter screen.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.presentation

public object ZekrCounterDestination {
  public const val route: String = "zekr_counter"
}
