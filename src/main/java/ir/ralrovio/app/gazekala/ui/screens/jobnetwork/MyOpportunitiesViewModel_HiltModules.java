/*
 * Registers MyOpportunitiesViewModel with Hilt through two class-keyed map bindings. KeyModule
 * records a true marker for the class, and BindsModule supplies the instance under the ViewModel
 * type so it can be looked up by class.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyOpportunitiesViewModel_HiltModules {
  private MyOpportunitiesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyOpportunitiesViewModel.class)
    public static boolean provide() {
      // The marker value is constant; Hilt only needs the key to be present.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyOpportunitiesViewModel.class)
    public abstract ViewModel binds(MyOpportunitiesViewModel myOpportunitiesViewModel);
  }
}
