/*
 * Holds the class-name key for HomeViewModel's marker entry; it must equal the class's qualified
 * name.
 */
package ir.ralrovio.app.gazekala.ui.screens.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.home.HomeViewModel";
}
