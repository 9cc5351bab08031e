/*
 * Exposes CampaignReportViewModel_HiltModules.KeyModule's true value through Dagger's Factory of
 * Boolean. create always returns one shared instance held in InstanceHolder, and get boxes the
 * value from the static provide.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign;

import dagger.internal.Factory;

public final class CampaignReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CampaignReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CampaignReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized once, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    static final CampaignReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CampaignReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
