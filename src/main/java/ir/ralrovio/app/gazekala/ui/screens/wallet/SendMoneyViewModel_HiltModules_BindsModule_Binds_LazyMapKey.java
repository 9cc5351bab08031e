/*
 * Holds the class-name string used as SendMoneyViewModel's lazy map key. The typed field keeps
 * that class referenced.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

public final class SendMoneyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SendMoneyViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.wallet.SendMoneyViewModel";
}
