package ir.ralrovio.app.gazekala.ui.screens.barcode;

/**
 * Holds the class name used as the lazy map key for the view model binding.
 */
public final class BarcodeResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal BarcodeResultViewModel's fully qualified class name to match the lazy key.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.barcode.BarcodeResultViewModel";

  /**
   * Typed field that ties this key holder to BarcodeResultViewModel.
   */
  static BarcodeResultViewModel keepFieldType;
}
