/*
 * Holds the map key for CheckoutViewModel's KeyModule entry, and the string must equal that
 * class's full name.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout;

public final class CheckoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutViewModel";

  static CheckoutViewModel keepFieldType;
}
