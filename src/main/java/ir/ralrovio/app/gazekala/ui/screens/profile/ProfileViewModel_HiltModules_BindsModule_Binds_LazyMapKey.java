/*
 * Pairs a field typed as ProfileViewModel with its fully qualified name, for BindsModule's class
 * key.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.profile.ProfileViewModel";
}
