package ir.ralrovio.app.gazekala.ui.screens.campaign;

/**
 * Holds the class name used as the lazy map key for the view model binding.
 */
public final class CampaignViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal CampaignViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignViewModel";

  /**
   * Typed field that ties this key holder to CampaignViewModel.
   */
  static CampaignViewModel keepFieldType;
}
