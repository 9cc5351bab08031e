/*
 * Holds the lazy map key name for the KeyModule entry of OrderHistoryViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders;

public final class OrderHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OrderHistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.orders.OrderHistoryViewModel";
}
