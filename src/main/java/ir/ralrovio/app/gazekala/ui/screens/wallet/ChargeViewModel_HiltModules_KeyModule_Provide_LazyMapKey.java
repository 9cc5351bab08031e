/*
 * Holds the class-name string used as ChargeViewModel's lazy key-map key. The typed field keeps
 * that class referenced.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

public final class ChargeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChargeViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.wallet.ChargeViewModel";
}
