/*
 * Holds the class-name string used as WalletViewModel's lazy map key. The typed field keeps that
 * class referenced.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

public final class WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WalletViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel";
}
