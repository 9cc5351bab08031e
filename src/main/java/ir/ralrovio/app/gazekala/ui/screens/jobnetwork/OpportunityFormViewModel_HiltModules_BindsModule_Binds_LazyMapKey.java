package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

/**
 * Holds the lazy class key name for {@link OpportunityFormViewModel}.
 */
public final class OpportunityFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name, or lookups miss.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityFormViewModel";

  static OpportunityFormViewModel keepFieldType;
}
