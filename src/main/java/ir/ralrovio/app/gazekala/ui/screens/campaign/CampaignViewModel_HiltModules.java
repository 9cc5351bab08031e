/*
 * Registers CampaignViewModel in two Dagger multibound maps keyed lazily by its class. BindsModule
 * maps that key to the injected view model as a ViewModel, and KeyModule maps it to true.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CampaignViewModel_HiltModules {

  private CampaignViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {

    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CampaignViewModel.class)
    public abstract ViewModel binds(CampaignViewModel hiltViewModel);
  }

  @Module
  public static final class KeyModule {

    private KeyModule() {
    }

    /**
     * Always returns true, so the map value is the same for every view model registered this way;
     * the key alone tells the entries apart.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CampaignViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
