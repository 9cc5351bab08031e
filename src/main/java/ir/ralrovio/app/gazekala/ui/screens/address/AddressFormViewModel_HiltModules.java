/*
 * Declares two Dagger modules for AddressFormViewModel under one lazy class key. BindsModule adds
 * the view model to a ViewModel map, and KeyModule puts true under the same key in a boolean map.
 */
package ir.ralrovio.app.gazekala.ui.screens.address;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddressFormViewModel_HiltModules {
  private AddressFormViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddressFormViewModel.class)
    public abstract ViewModel binds(AddressFormViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddressFormViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
