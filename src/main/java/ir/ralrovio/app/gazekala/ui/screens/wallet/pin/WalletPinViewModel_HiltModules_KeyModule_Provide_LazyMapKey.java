/*
 * Supplies the lazy key of the KeyModule map entry as the view model's class-name string, with a
 * static field that references the WalletPinViewModel type.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin;

public final class WalletPinViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static WalletPinViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinViewModel";
}
