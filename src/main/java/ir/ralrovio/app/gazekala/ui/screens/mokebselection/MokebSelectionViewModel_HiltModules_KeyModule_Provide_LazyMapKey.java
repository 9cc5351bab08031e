/*
 * Holds MokebSelectionViewModel's fully qualified name, the lazy map key string used for
 * KeyModule's entry.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection;

public final class MokebSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MokebSelectionViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.mokebselection.MokebSelectionViewModel";
}
