/*
 * Pairs a field typed as ProductsViewModel with its fully qualified name, for KeyModule's class
 * key.
 */
package ir.ralrovio.app.gazekala.ui.screens.products;

public final class ProductsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProductsViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewModel";
}
