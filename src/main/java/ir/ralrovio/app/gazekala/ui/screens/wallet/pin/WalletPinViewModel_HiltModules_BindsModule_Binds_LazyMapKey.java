/*
 * Supplies the lazy key of the binds map entry as a class-name string, and references the
 * WalletPinViewModel type through a static field.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin;

public final class WalletPinViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static WalletPinViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinViewModel";
}
