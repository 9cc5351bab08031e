/*
 * Pairs a field typed as SearchViewModel with its fully qualified name, for BindsModule's class
 * key.
 */
package ir.ralrovio.app.gazekala.ui.screens.search;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SearchViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.search.SearchViewModel";
}
