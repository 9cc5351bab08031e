package ir.ralrovio.app.gazekala.ui.screens.cart;

public final class CartViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type
  static CartViewModel keepFieldType;

  /**
   * Must stay equal to the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.cart.CartViewModel";
}
