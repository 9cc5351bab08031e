/*
 * Keeps AddressListViewModel's fully qualified name for the binds map key, along with a field of
 * its type.
 */
package ir.ralrovio.app.gazekala.ui.screens.address;

public final class AddressListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddressListViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.address.AddressListViewModel";
}
