/*
 * Stores LanguageViewModel's fully qualified name as the lazy map key string for KeyModule's
 * entry.
 */
package ir.ralrovio.app.gazekala.ui.screens.language;

public final class LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LanguageViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel";
}
