/*
 * Registers WalletPinViewModel in Hilt's view model maps. KeyModule adds a constant true marker
 * keyed by the class, and BindsModule maps the same lazy class key to the view model itself, typed
 * as ViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletPinViewModel_HiltModules {
  private WalletPinViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        WalletPinViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        WalletPinViewModel.class
    )
    public abstract ViewModel binds(WalletPinViewModel vm);
  }
}
