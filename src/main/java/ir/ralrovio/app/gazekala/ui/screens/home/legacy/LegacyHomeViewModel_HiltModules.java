/*
 * Registers LegacyHomeViewModel in Hilt's class-keyed map bindings. KeyModule adds a true marker
 * for the class, and BindsModule makes the instance available as a ViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.legacy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LegacyHomeViewModel_HiltModules {
  private LegacyHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LegacyHomeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds needs no method body: Dagger reuses LegacyHomeViewModel's own binding and files it
     * under the ViewModel type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LegacyHomeViewModel.class)
    public abstract ViewModel binds(LegacyHomeViewModel legacyHomeViewModel);
  }
}
