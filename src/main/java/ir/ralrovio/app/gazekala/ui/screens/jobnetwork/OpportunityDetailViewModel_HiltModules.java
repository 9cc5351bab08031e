/*
 * Registers OpportunityDetailViewModel in two map multibindings, lazily keyed by its class name.
 * BindsModule maps that key to the injected view model typed as ViewModel. KeyModule maps the same
 * key to true, marking the class as having a binding.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OpportunityDetailViewModel_HiltModules {
  private OpportunityDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OpportunityDetailViewModel.class)
    public abstract ViewModel binds(OpportunityDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OpportunityDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
