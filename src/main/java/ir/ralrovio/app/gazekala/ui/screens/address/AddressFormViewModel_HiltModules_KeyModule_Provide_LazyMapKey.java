/*
 * Keeps AddressFormViewModel's fully qualified name for the key map's key, along with a field of
 * its type.
 */
package ir.ralrovio.app.gazekala.ui.screens.address;

public final class AddressFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddressFormViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.address.AddressFormViewModel";
}
