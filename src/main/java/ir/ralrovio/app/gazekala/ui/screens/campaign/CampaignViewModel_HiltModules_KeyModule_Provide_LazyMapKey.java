package ir.ralrovio.app.gazekala.ui.screens.campaign;

/**
 * Holds the class name used as the lazy map key for the view model key provider.
 */
public final class CampaignViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal CampaignViewModel's fully qualified class name to match the lazy key.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignViewModel";

  /**
   * Typed field that ties this key holder to CampaignViewModel.
   */
  static CampaignViewModel keepFieldType;
}
