/*
 * Builds CampaignReportViewModel for Dagger. The constructor takes no arguments, so the factory
 * holds no providers and create always returns one shared instance, while each get makes a new
 * view model.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign;

import dagger.internal.Factory;

public final class CampaignReportViewModel_Factory implements Factory<CampaignReportViewModel> {
  @Override
  public CampaignReportViewModel get() {
    return newInstance();
  }

  public static CampaignReportViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CampaignReportViewModel newInstance() {
    return new CampaignReportViewModel();
  }

  private static final class InstanceHolder {
    static final CampaignReportViewModel_Factory INSTANCE = new CampaignReportViewModel_Factory();
  }
}
