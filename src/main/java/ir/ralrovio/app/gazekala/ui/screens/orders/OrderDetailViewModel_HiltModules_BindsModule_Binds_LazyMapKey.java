/*
 * Holds the lazy map key name for the BindsModule entry of OrderDetailViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders;

public final class OrderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OrderDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.orders.OrderDetailViewModel";
}
