/*
 * Supplies the name key for LegacyHomeViewModel's marker entry; it must match the class's
 * qualified name.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.legacy;

public final class LegacyHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LegacyHomeViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.home.legacy.LegacyHomeViewModel";
}
