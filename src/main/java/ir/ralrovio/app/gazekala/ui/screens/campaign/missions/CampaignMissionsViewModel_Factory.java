/*
 * Builds CampaignMissionsViewModel instances for Dagger. The view model takes no dependencies, so
 * one shared factory instance serves every request; a nested holder class creates that instance
 * lazily on first use.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions;

import dagger.internal.Factory;

public final class CampaignMissionsViewModel_Factory implements Factory<CampaignMissionsViewModel> {
  @Override
  public CampaignMissionsViewModel get() {
    return newInstance();
  }

  public static CampaignMissionsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CampaignMissionsViewModel newInstance() {
    return new CampaignMissionsViewModel();
  }

  private static final class InstanceHolder {
    static final CampaignMissionsViewModel_Factory INSTANCE = new CampaignMissionsViewModel_Factory();
  }
}
