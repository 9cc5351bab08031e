package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.presentation

/** One-off events of the zekr counter screen, handled by the route. */
public sealed interface ZekrCounterEvent {
  public data class ShowMessage(val message: String) : ZekrCounterEvent

  public data object PerformHaptic : ZekrCounterEvent
}
