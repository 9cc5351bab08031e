/*
 * Registers ChargeViewModel with Hilt through two map entries keyed by its class. One binds the
 * instance as a ViewModel, and the other marks the class as injectable.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChargeViewModel_HiltModules {
  private ChargeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChargeViewModel.class)
    public abstract ViewModel binds(ChargeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks that the key is present in the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ChargeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
