/*
 * Dagger factory for the flag that KeyModule contributes. The static provide() delegates to
 * KeyModule.provide(), so it is always true, and get() returns that result boxed. create() hands
 * out one shared instance.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions;

import dagger.internal.Factory;

public final class CampaignMissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CampaignMissionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CampaignMissionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CampaignMissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CampaignMissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
