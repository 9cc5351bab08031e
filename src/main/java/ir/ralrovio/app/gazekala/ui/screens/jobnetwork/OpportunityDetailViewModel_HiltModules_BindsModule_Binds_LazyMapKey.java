package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

/**
 * Holds the lazy class key name for {@link OpportunityDetailViewModel}.
 */
public final class OpportunityDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name, or lookups miss.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityDetailViewModel";

  static OpportunityDetailViewModel keepFieldType;
}
