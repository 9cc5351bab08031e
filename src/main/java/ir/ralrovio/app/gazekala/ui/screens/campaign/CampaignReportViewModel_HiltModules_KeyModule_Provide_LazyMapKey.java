package ir.ralrovio.app.gazekala.ui.screens.campaign;

/**
 * Holds the class name used as the lazy map key for the view model key provider.
 */
public final class CampaignReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal CampaignReportViewModel's fully qualified class name to match the lazy key.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignReportViewModel";

  /**
   * Typed field that ties this key holder to CampaignReportViewModel.
   */
  static CampaignReportViewModel keepFieldType;
}
