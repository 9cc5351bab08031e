/*
 * Holds the lazy map key name for the BindsModule entry of ProductDetailViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail;

public final class ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ProductDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailViewModel";
}
