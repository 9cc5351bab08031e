/*
 * Holds the class-name string used as QrReceiveViewModel's lazy map key. The typed field keeps
 * that class referenced.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

public final class QrReceiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static QrReceiveViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.wallet.QrReceiveViewModel";
}
