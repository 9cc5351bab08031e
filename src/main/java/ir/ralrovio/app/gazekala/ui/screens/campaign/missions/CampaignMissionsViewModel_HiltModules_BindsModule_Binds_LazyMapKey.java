package ir.ralrovio.app.gazekala.ui.screens.campaign.missions;

public final class CampaignMissionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the view model type
  static CampaignMissionsViewModel keepFieldType;

  /**
   * Must stay equal to the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel";
}
