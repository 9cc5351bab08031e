/*
 * Registers CampaignMissionsViewModel with Hilt through two Dagger modules. BindsModule adds the
 * view model to a map of ViewModel bindings. KeyModule adds a true flag under the same class-name
 * key to a separate map.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CampaignMissionsViewModel_HiltModules {
  private CampaignMissionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CampaignMissionsViewModel.class)
    public abstract ViewModel binds(CampaignMissionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CampaignMissionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
