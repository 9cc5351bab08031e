/*
 * Registers SendMoneyViewModel with Hilt through two map entries keyed by its class. One binds the
 * instance as a ViewModel, and the other marks the class as injectable.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SendMoneyViewModel_HiltModules {
  private SendMoneyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SendMoneyViewModel.class)
    public abstract ViewModel binds(SendMoneyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks that the key is present in the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SendMoneyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
