package ir.ralrovio.app.gazekala.ui.screens.category;

public final class CategoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type
  static CategoryViewModel keepFieldType;

  /**
   * Must stay equal to the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.category.CategoryViewModel";
}
