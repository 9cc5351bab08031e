/*
 * Registers JobNetworkViewModel with Hilt under its class key in two maps. KeyModule contributes a
 * true marker, and BindsModule contributes the instance typed as ViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JobNetworkViewModel_HiltModules {
  private JobNetworkViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JobNetworkViewModel.class)
    public static boolean provide() {
      // Only the presence of this entry matters; the boolean itself carries no other meaning.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(JobNetworkViewModel.class)
    public abstract ViewModel binds(JobNetworkViewModel jobNetworkViewModel);
  }
}
